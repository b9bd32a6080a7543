package checks;

/** Argument checks. */
public final class Checks {
    private Checks() {
    }

    /** Throws IllegalArgumentException if the expression is false. */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
