/*
 * Stand-in for the Facebook SDK (facebook-core is not served here): only the members the project
 * calls. Events are kept in memory; nothing is sent to Facebook's servers.
 */
package com.facebook.appevents;

/** Why waiting events are flushed. */
public enum FlushReason {
    EXPLICIT,
    TIMER,
    EVENT_THRESHOLD
}
