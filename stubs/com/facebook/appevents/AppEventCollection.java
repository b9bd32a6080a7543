/*
 * Stand-in for the Facebook SDK (facebook-core is not served here): only the members the project
 * calls. Events are kept in memory; nothing is sent to Facebook's servers.
 */
package com.facebook.appevents;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** The waiting events of every token and app pair. */
public class AppEventCollection {
    private final Map<AccessTokenAppIdPair, SessionEventsState> stateMap = new HashMap<>();

    /** The state of the pair, made on first use. */
    public synchronized SessionEventsState getSessionEventsState(AccessTokenAppIdPair accessTokenAppIdPair) {
        SessionEventsState state = stateMap.get(accessTokenAppIdPair);
        if (state == null) {
            state = new SessionEventsState();
            stateMap.put(accessTokenAppIdPair, state);
        }
        return state;
    }

    public synchronized int getEventCount() {
        int count = 0;
        for (SessionEventsState state : stateMap.values()) {
            count += state.getAccumulatedEventCount();
        }
        return count;
    }

    public synchronized Set<AccessTokenAppIdPair> keySet() {
        return stateMap.keySet();
    }
}
