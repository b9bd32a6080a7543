/*
 * One shared Printer forwards to Timber: tag names the next log call on the calling thread, and
 * log writes at debug level.
 */
package logging;

import timber.log.Timber;

/** Timber's forest under the name the code uses: {@code printer} logs at debug level. */
public final class AppLog {
    public static final Printer printer = new Printer();

    public static final class Printer {
        public void tag(String tag) {
            Timber.Forest.tag(tag);
        }

        public void log(String message) {
            Timber.Forest.d(message);
        }
    }
}
