package util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import media.FlagSet;

/**
 * The listeners of a player. Events are queued with the flag of the event type and delivered in
 * queue order on {@link #flushEvents()}; after each flush every listener that received events is
 * told, once, which event flags it got.
 */
public final class ListenerSet {

    /** Delivers one event to one listener. */
    public interface Event {
        void invoke(Object listener);
    }

    /** Told, after a flush, which event flags one listener received. */
    public interface IterationFinishedEvent {
        void invoke(Object listener, FlagSet flags);
    }

    private static final class ListenerHolder {
        final Object listener;
        FlagSet.Builder flagsBuilder = new FlagSet.Builder();
        boolean released;

        ListenerHolder(Object listener) {
            this.listener = listener;
        }
    }

    private final IterationFinishedEvent iterationFinishedEvent;
    private final List<ListenerHolder> listeners = new ArrayList<>();
    private final ArrayDeque<Runnable> queuedEvents = new ArrayDeque<>();
    private boolean flushing;
    private boolean released;

    public ListenerSet(IterationFinishedEvent iterationFinishedEvent) {
        this.iterationFinishedEvent = iterationFinishedEvent;
    }

    public void add(Object listener) {
        if (released || listener == null) {
            return;
        }
        listeners.add(new ListenerHolder(listener));
    }

    public void remove(Object listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            ListenerHolder holder = listeners.get(i);
            if (holder.listener.equals(listener)) {
                holder.released = true;
                listeners.remove(i);
            }
        }
    }

    public int size() {
        return listeners.size();
    }

    /** Queues an event for every current listener; it is delivered by the next flush. */
    public void queueEvent(int eventFlag, Event event) {
        final List<ListenerHolder> current = new ArrayList<>(listeners);
        queuedEvents.add(() -> {
            for (ListenerHolder holder : current) {
                if (!holder.released) {
                    if (eventFlag != -1) {
                        holder.flagsBuilder.add(eventFlag);
                    }
                    event.invoke(holder.listener);
                }
            }
        });
    }

    /** Delivers the queued events; a flush started from inside a listener only adds to the queue. */
    public void flushEvents() {
        if (flushing) {
            return;
        }
        flushing = true;
        try {
            while (!queuedEvents.isEmpty()) {
                queuedEvents.poll().run();
            }
        } finally {
            flushing = false;
        }
        for (ListenerHolder holder : new ArrayList<>(listeners)) {
            FlagSet flags = holder.flagsBuilder.build();
            if (!holder.released && flags.size() > 0) {
                holder.flagsBuilder = new FlagSet.Builder();
                iterationFinishedEvent.invoke(holder.listener, flags);
            }
        }
    }

    /** Queues the event and flushes at once. */
    public void sendEvent(int eventFlag, Event event) {
        queueEvent(eventFlag, event);
        flushEvents();
    }

    /** Drops all listeners; later events reach no one. */
    public void release() {
        for (ListenerHolder holder : listeners) {
            holder.released = true;
        }
        listeners.clear();
        released = true;
    }
}
