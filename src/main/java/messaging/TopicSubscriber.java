package messaging;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/** Keeps the pending topic (un)subscribe operations and runs a sync that works them off. */
public class TopicSubscriber {
    /** Pending operations, oldest first, e.g. "S!news" to subscribe to "news". */
    public final Queue<String> store = new ConcurrentLinkedQueue<>();
    /** True from scheduleSync until the sync has run; read and written under this object's lock. */
    public boolean syncScheduled;
    /** Performs one operation with the messaging server; false leaves it queued for a later sync. */
    private final Predicate<String> operationPerformer;

    public TopicSubscriber(Predicate<String> operationPerformer) {
        this.operationPerformer = operationPerformer;
    }

    /** Schedules a sync after the given number of seconds. */
    public synchronized void scheduleSync(long delaySeconds) {
        syncScheduled = true;
        FcmExecutors.EXECUTOR.schedule(this::sync, delaySeconds, TimeUnit.SECONDS);
    }

    /** Performs the queued operations in order and stops at the first one that fails. */
    void sync() {
        String operation;
        while ((operation = store.peek()) != null && operationPerformer.test(operation)) {
            store.poll();
        }
        synchronized (this) {
            syncScheduled = false;
        }
    }
}
