/*
 * Pairs a retry chain's executor with a released flag; release sets the flag, and volatile makes
 * that write visible to other threads.
 */
package ads;

import java.util.concurrent.Executor;

/** The executor of one retry chain; released once the chain reported its outcome. */
public class RetryExecutor {
    public final Executor executor;
    public volatile boolean released;

    public RetryExecutor(Executor executor) {
        this.executor = executor;
    }

    public static void release(RetryExecutor retryExecutor) {
        retryExecutor.released = true;
    }
}
