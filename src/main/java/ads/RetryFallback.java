package ads;

import android.util.Log;

import com.google.common.base.Function;
import com.google.common.util.concurrent.FutureCallback;

/** A failed link of the chain gives no result (null), so the next load is tried. */
public final class RetryFallback implements Function<Throwable, Object> {
    private final FutureCallback<?> callback;

    public RetryFallback(FutureCallback<?> callback) {
        this.callback = callback;
    }

    @Override
    public Object apply(Throwable error) {
        Log.d("RetryFallback", "Load for " + callback + " failed, trying the next one", error);
        return null;
    }
}
