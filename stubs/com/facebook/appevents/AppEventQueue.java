/* Stand-in for the Facebook SDK (not served): events are kept in memory, nothing is sent. */
package com.facebook.appevents;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class AppEventQueue {
    public static final AppEventQueue INSTANCE = new AppEventQueue();
    public static volatile AppEventCollection appEventCollection = new AppEventCollection();
    public static final ScheduledExecutorService singleThreadExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "AppEventQueue");
        thread.setDaemon(true);
        return thread;
    });
    public static ScheduledFuture<?> scheduledFuture;
    /** The events of each flush, in place of the upload. */
    public static final List<List<AppEvent>> flushedBatches = new ArrayList<>();
    public static final Runnable flushRunnable = () -> {
        scheduledFuture = null;
        flushAndWait(FlushReason.TIMER);
    };

    /** Takes all waiting events out of the collection as one batch. */
    public static synchronized void flushAndWait(FlushReason reason) {
        List<AppEvent> batch = new ArrayList<>();
        synchronized (appEventCollection) {
            for (SessionEventsState state : appEventCollection.states.values()) {
                batch.addAll(state.events);
                state.events.clear();
            }
        }
        flushedBatches.add(batch);
    }
}
