/*
 * One link of the retry chain as a Guava AsyncFunction: it gets the value of the link before it
 * and passes that value on or returns its own load.
 */
package ads;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** A result of an earlier load is kept; without one, this link's load gives the result. */
public final class RetryStep implements AsyncFunction<Object, Object> {
    private final ListenableFuture<Object> future;

    @SuppressWarnings("unchecked")
    public RetryStep(RetryExecutor retryExecutor, FutureCallback<?> callback, ListenableFuture<?> future) {
        this.future = (ListenableFuture<Object>) future;
    }

    @Override
    public ListenableFuture<Object> apply(Object previous) {
        // Example: previous "ad" gives an already-done future of "ad" and this load is ignored;
        // previous null gives this link's future.
        return previous != null ? Futures.immediateFuture(previous) : future;
    }
}
