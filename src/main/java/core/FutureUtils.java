/*
 * Turns Guava's Futures helpers into FutureResult steps. Each takes the delegate, applies the
 * Guava call and wraps the result, so calls can be nested into a pipeline of timeout, recovery and
 * chaining.
 */
package core;

import com.google.common.util.concurrent.Futures;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Future helpers, handed on to Guava's Futures. */
public final class FutureUtils {
    public static FutureResult completed(Object value) {
        return new FutureResult<>(Futures.immediateFuture(value));
    }

    /** Fails with a TimeoutException when the future is not done in time. */
    public static FutureResult timeout(ChainableFuture future, int timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
        // For example, a timeout of 10 with SECONDS fails the result after 10 s on the scheduler,
        // unless the input finishes first.
        return new ChainableFuture<>(Futures.withTimeout(future.delegate, timeout, unit, scheduler));
    }

    /** A failure of the given type is replaced by the future the fallback gives. */
    public static FutureResult recover(ChainableFuture future, Class<Throwable> type, AsyncTransform fallback, Executor executor) {
        // A failure of another type passes through unchanged.
        return new ChainableFuture<>(Futures.catchingAsync(future.delegate, type, fallback::apply, executor));
    }

    /** Runs the step on the value once the future succeeds. */
    public static FutureResult chain(FutureResult future, AsyncTransform step, Executor executor) {
        // A failed input skips the step, and the result fails with the same cause.
        return new ChainableFuture<>(Futures.transformAsync(future.delegate, (Object value) -> step.apply(value), executor));
    }
}
