/*
 * Executor that passes each task to a cached pool of threads named AdBackground.
 */
package core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work on background daemon threads. */
public final class BackgroundExecutor implements Executor {
    /**
     * Cached pool: idle threads are reused and new ones are made on demand; daemon threads do not
     * keep the process from exiting.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "AdBackground");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
