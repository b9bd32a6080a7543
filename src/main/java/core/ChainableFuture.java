/*
 * Marks a future as chainable; it wraps the same Guava delegate as its base.
 */
package core;

import com.google.common.util.concurrent.ListenableFuture;

/** A future that further steps are chained on (Guava FluentFuture). */
public class ChainableFuture<V> extends FutureResult<V> {
    public ChainableFuture(ListenableFuture<V> delegate) {
        super(delegate);
    }

    public static <V> ChainableFuture<V> from(FutureResult<V> future) {
        // An existing ChainableFuture is returned as is; any other future is rewrapped around the
        // same delegate.
        return future instanceof ChainableFuture ? (ChainableFuture<V>) future : new ChainableFuture<>(future.delegate);
    }
}
