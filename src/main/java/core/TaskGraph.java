/*
 * Base for graphs that start task chains; begin only wraps the input future with its type and this
 * graph, starting no work, and timeouts added later run on this graph's scheduler.
 */
package core;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/** Builds chains of steps over futures; steps run on executor, timeouts on scheduler. */
public abstract class TaskGraph {
    public final Executor executor;
    public final ScheduledExecutorService scheduler;

    protected TaskGraph(Executor executor, ScheduledExecutorService scheduler) {
        this.executor = executor;
        this.scheduler = scheduler;
    }

    /** Starts a chain of the given type with the input future. */
    public TaskChain begin(TaskType type, FutureResult input) {
        return new TaskChain(this, type, input);
    }
}
