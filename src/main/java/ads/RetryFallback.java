/*
 * Guava function that turns any failure into null, which RetryStep reads as no result and answers
 * by running its own load.
 */
package ads;

import com.google.common.base.Function;
import com.google.common.util.concurrent.FutureCallback;

/** A failed link gives no result (null), so the next load is tried. */
public final class RetryFallback implements Function<Throwable, Object> {
    public RetryFallback(FutureCallback<?> callback) {
    }

    @Override
    public Object apply(Throwable error) {
        return null;
    }
}
