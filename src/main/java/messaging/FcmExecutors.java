/*
 * Shared single-thread scheduler: tasks run one at a time on a daemon thread that does not block
 * JVM exit.
 */
package messaging;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class FcmExecutors {
    public static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "Firebase-Messaging-Topics-Io");
        thread.setDaemon(true);
        return thread;
    });
}
