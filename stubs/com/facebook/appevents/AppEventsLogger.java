/*
 * Stand-in for the Facebook SDK (facebook-core is not served here): only the members the project
 * calls. Events are kept in memory; nothing is sent to Facebook's servers.
 */
package com.facebook.appevents;

public class AppEventsLogger {
    /** AUTO flushes by itself; EXPLICIT_ONLY waits for the app's flush call. */
    public enum FlushBehavior {
        AUTO,
        EXPLICIT_ONLY
    }
}
