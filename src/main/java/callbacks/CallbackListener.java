/*
 * Listener for a Guava future: when run, it reads the finished result and reports exactly one
 * outcome to the callback.
 */
package callbacks;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** Run when the future is done: its value or failure goes to the callback. */
public final class CallbackListener implements Runnable {
    private final Future<?> future;
    private final FutureCallback<Object> callback;

    @SuppressWarnings("unchecked")
    public CallbackListener(Future<?> future, FutureCallback<?> callback, int kind) {
        this.future = future;
        this.callback = (FutureCallback<Object>) callback;
    }

    @Override
    public void run() {
        Object value;
        try {
            // getDone needs a finished future; if this runs early, its IllegalStateException lands
            // in onFailure, as a CancellationException does.
            value = Futures.getDone(future);
        } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
            return;
        } catch (RuntimeException | Error e) {
            callback.onFailure(e);
            return;
        }
        // Outside the try, so an exception thrown by onSuccess is not reported back as a failure.
        callback.onSuccess(value);
    }
}
