package jobs;

import com.google.common.util.concurrent.FutureCallback;

/** Tells the callback there was nothing to load. */
public final class CallbackTask implements Runnable {
    private final FutureCallback<?> callback;

    public CallbackTask(FutureCallback<?> callback, int kind) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFailure(new IllegalStateException("Nothing to load"));
    }
}
