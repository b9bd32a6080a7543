/*
 * Wraps Guava's immediate failed future; get throws an ExecutionException holding the error.
 */
package core;

import com.google.common.util.concurrent.Futures;

/** A future that has already failed with the given error. */
public class FailedFuture<V> extends FutureResult<V> {
    public FailedFuture(Throwable error) {
        super(Futures.immediateFailedFuture(error));
    }
}
