package strings;

/** Builder helpers the compiler outlined. */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** Appends the number, then the text, and returns the whole string. */
    public static String appendAndBuild(StringBuilder builder, int number, String text) {
        return builder.append(number).append(text).toString();
    }
}
