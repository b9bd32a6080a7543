/*
 * Builds a new SignalService on each get with a fresh SignalRequestState, so no two services share
 * the started flag, the starting request or the answer future; only the scheduler and executor
 * given at construction are reused across all of them.
 */
package core;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/** Gives each request its own signal service: its own connection and answer, on the shared executors. */
public final class SignalServiceFactory implements InstanceFactory {
    private final ScheduledExecutorService scheduler;
    private final Executor executor;

    public SignalServiceFactory(ScheduledExecutorService scheduler, Executor executor) {
        this.scheduler = scheduler;
        this.executor = executor;
    }

    @Override
    public SignalService get() {
        return new SignalService(new SignalRequestState(), scheduler, executor);
    }
}
