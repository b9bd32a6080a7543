/*
 * Stand-in for the Facebook SDK (facebook-core is not served here): only the members the project
 * calls. Events are kept in memory; nothing is sent to Facebook's servers.
 */
package com.facebook.appevents;

/** One logged app event. */
public class AppEvent {
    private final String name;

    public AppEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
