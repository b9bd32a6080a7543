/* Stand-in for the Facebook SDK (not served): events are kept in memory, nothing is sent. */
package com.facebook.appevents;

public class AppEventsLoggerImpl {
    public static final Companion Companion = new Companion();
    public static volatile AppEventsLogger.FlushBehavior flushBehavior = AppEventsLogger.FlushBehavior.AUTO;

    public static final class Companion {
        public AppEventsLogger.FlushBehavior getFlushBehavior() {
            return flushBehavior;
        }
    }
}
