/*
 * Writes the prefix followed by the value at warning level under tag.
 */
package logging;

public final class Logs {
    public static void logValue(String prefix, int value, String tag) {
        android.util.Log.w(tag, prefix + value);
    }
}
