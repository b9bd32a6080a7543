/*
 * Builds one event map per call and appends it to a list that other callers may share.
 */
package app.signal;

import android.util.Pair;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Adds stats events of the ads code to a sink: the shared info, the action and its parameters. */
public final class EventReporter {
    @SafeVarargs
    public static void report(List<Map<String, String>> sink, Map<String, String> info, String action,
            Pair<String, String>... params) {
        // LinkedHashMap keeps insertion order, info first, then action, then params; a later key
        // overwrites an earlier one, so a param named action replaces the action.
        Map<String, String> event = new LinkedHashMap<>(info);
        event.put("action", action);
        for (Pair<String, String> param : params) {
            event.put(param.first, param.second);
        }
        // Locks on the list itself, so every other reader or writer must synchronize on the same
        // list for the add to be seen consistently.
        synchronized (sink) {
            sink.add(event);
        }
    }
}
