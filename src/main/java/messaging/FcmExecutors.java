package messaging;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** Executors of the messaging code. */
public final class FcmExecutors {
    /** One daemon thread for topic syncs and other background messaging work. */
    public static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Firebase-Messaging-Topics-Io");
        thread.setDaemon(true);
        return thread;
    });

    private FcmExecutors() {
    }
}
