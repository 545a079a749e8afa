package preconditions;

import java.util.Objects;

/** Stands for Play Billing's internal precondition checks. */
public final class Requirements {
    private Requirements() {
    }

    public static Object checkNotNull(Object value, String message) {
        return Objects.requireNonNull(value, message);
    }
}
