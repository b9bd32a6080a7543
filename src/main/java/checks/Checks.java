/*
 * Precondition helper: a false argument throws IllegalArgumentException with no message.
 */
package checks;

public final class Checks {
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
