/*
 * Queues topic operation strings and drains them on the shared FcmExecutors thread after the given
 * delay. A drain stops at the first operation the performer rejects, leaving it and everything
 * after it queued for a later sync.
 */
package messaging;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/** Pending topic operations (e.g. "S!news") and the sync that performs them in order. */
public class TopicSubscriber {
    public final Queue<String> store = new ConcurrentLinkedQueue<>();
    public boolean syncScheduled;
    /** Performs one operation with the server; false keeps it queued. */
    private final Predicate<String> performer;

    public TopicSubscriber(Predicate<String> performer) {
        this.performer = performer;
    }

    public synchronized void scheduleSync(long delaySeconds) {
        syncScheduled = true;
        FcmExecutors.EXECUTOR.schedule(() -> {
            // Example: queue A, B, C where B fails removes only A.
            while (store.peek() != null && performer.test(store.peek())) {
                store.poll();
            }
            synchronized (this) {
                syncScheduled = false;
            }
        }, delaySeconds, TimeUnit.SECONDS);
    }
}
