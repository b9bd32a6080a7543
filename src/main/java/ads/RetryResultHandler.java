/*
 * Ends a retry chain: a non-null result reaches the callback's onSuccess, null or an error reach
 * its onFailure, and the executor is released in both paths.
 */
package ads;

import com.google.common.util.concurrent.FutureCallback;

/** A result goes to the callback; no result at all is a failure. The executor is released either way. */
public final class RetryResultHandler implements FutureCallback<Object> {
    private final RetryExecutor retryExecutor;
    private final FutureCallback<Object> callback;

    @SuppressWarnings("unchecked")
    public RetryResultHandler(RetryExecutor retryExecutor, FutureCallback<?> callback) {
        this.retryExecutor = retryExecutor;
        this.callback = (FutureCallback<Object>) callback;
    }

    @Override
    public void onSuccess(Object result) {
        // Null is what RetryFallback yields for a failed load, so it is reported as a failure.
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onFailure(new IllegalStateException("No load gave a result"));
        }
        // Released only after the callback ran, so the flag turns true once the outcome was
        // delivered.
        RetryExecutor.release(retryExecutor);
    }

    @Override
    public void onFailure(Throwable error) {
        callback.onFailure(error);
        RetryExecutor.release(retryExecutor);
    }
}
