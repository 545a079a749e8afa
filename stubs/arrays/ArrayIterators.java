package arrays;

import com.google.android.gms.internal.ads.ch1;
import kotlin.jvm.internal.ArrayIteratorKt;

/** Stand-in name for Kotlin's {@code kotlin.jvm.internal.ArrayIteratorKt}: hands on to it. */
public final class ArrayIterators {
    private ArrayIterators() {
    }

    public static ch1 iterate(Object[] array) {
        return new ch1(ArrayIteratorKt.iterator(array));
    }
}
