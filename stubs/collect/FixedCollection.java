package collect;

import java.util.List;

/** Stands for Play Billing's internal ImmutableList factory. */
public final class FixedCollection {
    private FixedCollection() {
    }

    public static FixedList of(Object element) {
        return new FixedList(List.of(element));
    }
}
