/*
 * Concrete task graph that passes its executor and scheduler to TaskGraph unchanged.
 */
package core;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/** The task graph the ads code uses. */
public final class DefaultTaskGraph extends TaskGraph {
    public DefaultTaskGraph(Executor executor, ScheduledExecutorService scheduler) {
        super(executor, scheduler);
    }
}
