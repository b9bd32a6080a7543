/*
 * Forwards warnings and errors unchanged to the platform log under the caller's tag.
 */
package util;

public final class Log {
    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
