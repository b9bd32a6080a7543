/* Stand-in for the Facebook SDK (not served): events are kept in memory, nothing is sent. */
package com.facebook.appevents;

import java.util.ArrayList;
import java.util.List;

public class SessionEventsState {
    public final List<AppEvent> events = new ArrayList<>();

    public synchronized void addEvent(AppEvent event) {
        events.add(event);
    }
}
