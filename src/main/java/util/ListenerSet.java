/*
 * Each listener has a flag builder at the same index, kept aligned by add. queueEvent stores a
 * closure over the current listeners. After flushing, each listener's gathered flags are swapped
 * for an empty builder.
 */
package util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import media.FlagSet;

/** Player listeners: queued events go out in order on flushEvents(), then each listener gets the flags it received. */
public final class ListenerSet {

    public interface Event {
        void invoke(Object listener);
    }

    public interface IterationFinishedEvent {
        void invoke(Object listener, FlagSet flags);
    }

    private final IterationFinishedEvent iterationFinishedEvent;
    private final List<Object> listeners = new ArrayList<>();
    private final List<FlagSet.Builder> flags = new ArrayList<>();
    private final ArrayDeque<Runnable> queuedEvents = new ArrayDeque<>();

    public ListenerSet(IterationFinishedEvent iterationFinishedEvent) {
        this.iterationFinishedEvent = iterationFinishedEvent;
    }

    public void add(Object listener) {
        listeners.add(listener);
        flags.add(new FlagSet.Builder());
    }

    public void queueEvent(int eventFlag, Event event) {
        // Captured at queue time, so a listener added later misses this event.
        int count = listeners.size();
        queuedEvents.add(() -> {
            for (int i = 0; i < count; i++) {
                // -1 delivers the event without recording a flag.
                if (eventFlag != -1) {
                    flags.get(i).add(eventFlag);
                }
                event.invoke(listeners.get(i));
            }
        });
    }

    public void flushEvents() {
        // Polled one by one, so events queued during the flush run too.
        while (!queuedEvents.isEmpty()) {
            queuedEvents.poll().run();
        }
        for (int i = 0; i < listeners.size(); i++) {
            FlagSet received = flags.get(i).build();
            // Example: two listeners and events with flags 3 and -1. Each listener gets both
            // events, then one call with the set {3}.
            if (received.size() > 0) {
                flags.set(i, new FlagSet.Builder());
                iterationFinishedEvent.invoke(listeners.get(i), received);
            }
        }
    }

    public void sendEvent(int eventFlag, Event event) {
        queueEvent(eventFlag, event);
        flushEvents();
    }
}
