/* Stand-in for the Facebook SDK (not served): events are kept in memory, nothing is sent. */
package com.facebook.appevents;

import java.util.HashMap;
import java.util.Map;

public class AppEventCollection {
    public final Map<AccessTokenAppIdPair, SessionEventsState> states = new HashMap<>();

    public synchronized SessionEventsState getSessionEventsState(AccessTokenAppIdPair pair) {
        return states.computeIfAbsent(pair, p -> new SessionEventsState());
    }

    public synchronized int getEventCount() {
        int count = 0;
        for (SessionEventsState state : states.values()) {
            count += state.events.size();
        }
        return count;
    }
}
