package ads;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** One link of the chain: a result of an earlier load is kept, else this link's load is used. */
public final class RetryStep implements AsyncFunction<Object, Object> {
    private final RetryExecutor retryExecutor;
    private final FutureCallback<?> callback;
    private final ListenableFuture<?> future;

    public RetryStep(RetryExecutor retryExecutor, FutureCallback<?> callback, ListenableFuture<?> future) {
        this.retryExecutor = retryExecutor;
        this.callback = callback;
        this.future = future;
    }

    @Override
    public ListenableFuture<Object> apply(Object previous) {
        if (previous != null) {
            return Futures.immediateFuture(previous);
        }
        return Futures.transform(future, value -> (Object) value, retryExecutor.executor);
    }
}
