package values;

import kotlin.Unit;

/** Stand-in name for Kotlin's {@code kotlin.Unit}. */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}
