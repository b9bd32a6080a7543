/*
 * Holds the context, device config and executor that a signal read needs.
 */
package core;

import android.content.Context;

import java.util.concurrent.Executor;

/** A signal source read from the app context on the executor. */
public final class ContextTask {
    public final Context context;
    public final DeviceConfig config;
    public final Executor executor;

    public ContextTask(Context context, DeviceConfig config, Executor executor) {
        this.context = context;
        this.config = config;
        this.executor = executor;
    }
}
