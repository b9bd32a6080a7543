/*
 * Writes info-level messages to Android's log under the tag fixed at construction.
 */
package logging;

import android.util.Log;

/** The log of the ads code. */
public final class AdLogger {
    private final String tag;

    public AdLogger(String tag) {
        this.tag = tag;
    }

    public void info(String message) {
        Log.i(tag, message);
    }
}
