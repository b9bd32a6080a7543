/* Stand-in for the Facebook SDK (not served): events are kept in memory, nothing is sent. */
package com.facebook.appevents;

public class AppEvent {
    public final String name;

    public AppEvent(String name) {
        this.name = name;
    }
}
