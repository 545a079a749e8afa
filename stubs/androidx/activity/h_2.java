package androidx.activity;

/** Obfuscated name (not AndroidX API) for a three-part string concatenation. */
public final class h_2 {
    private h_2() {
    }

    public static String r(String first, String second, String third) {
        return first + second + third;
    }
}
