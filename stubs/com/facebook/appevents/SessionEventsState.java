/*
 * Stand-in for the Facebook SDK (facebook-core is not served here): only the members the project
 * calls. Events are kept in memory; nothing is sent to Facebook's servers.
 */
package com.facebook.appevents;

import java.util.ArrayList;
import java.util.List;

/** The events waiting to be sent for one token and app pair. */
public class SessionEventsState {
    private final List<AppEvent> accumulatedEvents = new ArrayList<>();

    public synchronized void addEvent(AppEvent event) {
        accumulatedEvents.add(event);
    }

    public synchronized int getAccumulatedEventCount() {
        return accumulatedEvents.size();
    }

    /** Hands out the waiting events and forgets them. */
    public synchronized List<AppEvent> takeEvents() {
        List<AppEvent> events = new ArrayList<>(accumulatedEvents);
        accumulatedEvents.clear();
        return events;
    }
}
