package ads;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/** The executor one retry chain runs on; released once the chain has reported its outcome. */
public class RetryExecutor {
    public final Executor executor;
    private final AtomicBoolean released = new AtomicBoolean();

    public RetryExecutor(Executor executor) {
        this.executor = executor;
    }

    public static void release(RetryExecutor retryExecutor) {
        retryExecutor.released.set(true);
    }

    public boolean isReleased() {
        return released.get();
    }
}
