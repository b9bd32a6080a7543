/*
 * Shared executors: one background pool for work, and a direct executor for callbacks.
 */
package core;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

/** The executors of the ads code. */
public final class AdExecutors {
    public static final BackgroundExecutor background = new BackgroundExecutor();
    /** Runs short callbacks at once on the thread that completes the future. */
    public static final Executor callbacks = MoreExecutors.directExecutor();
}
