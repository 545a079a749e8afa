package text;

import kotlin.text.StringsKt;

/** Stand-in name for Kotlin's {@code kotlin.text.StringsKt}: each member hands on to it. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean contains(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }
}
