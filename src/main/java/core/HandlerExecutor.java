/*
 * Adapts an Android Handler to Executor, so code that takes an Executor runs each command on the
 * thread of that handler's Looper, in posting order.
 */
package core;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Runs work on the handler's thread. */
public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
