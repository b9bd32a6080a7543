package logging;

/** Log helpers of the player. */
public final class Logs {
    private Logs() {
    }

    /** Logs a warning made of the prefix and the value. */
    public static void logValue(String prefix, int value, String tag) {
        android.util.Log.w(tag, prefix + value);
    }
}
