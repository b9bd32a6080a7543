/*
 * Groups one request's connection state with the scheduler and executor its work runs on; the
 * state belongs to this request, while the executors are passed in and may be shared.
 */
package core;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/** The signal service of one request: its connection state and the executors its work runs on. */
public class SignalService {
    public final SignalRequestState state;
    public final ScheduledExecutorService scheduler;
    public final Executor executor;

    public SignalService(SignalRequestState state, ScheduledExecutorService scheduler, Executor executor) {
        this.state = state;
        this.scheduler = scheduler;
        this.executor = executor;
    }
}
