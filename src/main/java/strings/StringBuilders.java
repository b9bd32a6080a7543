/*
 * Appends to the caller's builder and returns its whole text: "a", 5, "x" gives "a5x".
 */
package strings;

public final class StringBuilders {
    public static String appendAndBuild(StringBuilder builder, int number, String text) {
        return builder.append(number).append(text).toString();
    }
}
