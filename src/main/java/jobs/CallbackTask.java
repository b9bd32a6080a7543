/*
 * Fails a FutureCallback of any result type with an IllegalStateException and then releases its
 * RetryExecutor, so the callback hears of the failure before the executor is let go.
 */
package jobs;

import ads.RetryExecutor;

import com.google.common.util.concurrent.FutureCallback;

/** Tells the callback there was nothing to load, then releases the retry executor. */
public final class CallbackTask implements Runnable {
    private final FutureCallback<?> callback;
    private final RetryExecutor retryExecutor;

    public CallbackTask(FutureCallback<?> callback, RetryExecutor retryExecutor) {
        this.callback = callback;
        this.retryExecutor = retryExecutor;
    }

    @Override
    public void run() {
        callback.onFailure(new IllegalStateException("Nothing to load"));
        RetryExecutor.release(retryExecutor);
    }
}
