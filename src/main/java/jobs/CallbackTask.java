package jobs;

import com.google.common.util.concurrent.FutureCallback;

/** Tells the callback that there was nothing to load. */
public final class CallbackTask implements Runnable {
    private final FutureCallback<?> callback;
    private final int kind;

    public CallbackTask(FutureCallback<?> callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onFailure(new IllegalStateException("Nothing to load"));
    }
}
