package strings;

/** Stand-in name for the string concatenation Kotlin string templates compile to. */
public final class TextConcat {
    private TextConcat() {
    }

    public static String join(String first, String second) {
        return first.concat(second);
    }
}
