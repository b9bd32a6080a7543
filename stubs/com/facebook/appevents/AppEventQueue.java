/*
 * Stand-in for the Facebook SDK (facebook-core is not served here): only the members the project
 * calls. Events are kept in memory; nothing is sent to Facebook's servers.
 */
package com.facebook.appevents;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/** The queue of app events waiting to be sent, and its flushes. */
public final class AppEventQueue {
    public static final AppEventQueue INSTANCE = new AppEventQueue();

    public static volatile AppEventCollection appEventCollection = new AppEventCollection();
    public static final ScheduledExecutorService singleThreadExecutor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "AppEventQueue");
        thread.setDaemon(true);
        return thread;
    });
    public static ScheduledFuture<?> scheduledFuture;
    /** Events of each flush, in flush order (in place of the upload). */
    public static final List<List<AppEvent>> flushedBatches = new ArrayList<>();

    /** The delayed flush: clears the pending future, then flushes. */
    public static final Runnable flushRunnable = () -> {
        scheduledFuture = null;
        flushAndWait(FlushReason.TIMER);
    };

    private AppEventQueue() {
    }

    /** Takes every waiting event out of the collection as one batch. */
    public static synchronized void flushAndWait(FlushReason reason) {
        List<AppEvent> batch = new ArrayList<>();
        synchronized (appEventCollection) {
            for (AccessTokenAppIdPair pair : appEventCollection.keySet()) {
                batch.addAll(appEventCollection.getSessionEventsState(pair).takeEvents());
            }
        }
        if (!batch.isEmpty()) {
            flushedBatches.add(batch);
        }
    }
}
