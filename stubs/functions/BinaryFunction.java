package functions;

import kotlin.jvm.functions.Function2;

/** Stand-in name for Kotlin's {@code Function2}. */
public interface BinaryFunction extends Function2<Object, Object, Object> {
}
