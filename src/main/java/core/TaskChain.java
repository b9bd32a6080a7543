/*
 * Wraps a future in a chain whose links each return a new chain over a new future, keeping the
 * same graph and task type; a chain never changes once built.
 */
package core;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** A chain of steps over a future, built link by link; build gives the chain's future. */
public final class TaskChain {
    public final TaskGraph graph;
    public final TaskType type;
    private final FutureResult future;

    TaskChain(TaskGraph graph, TaskType type, FutureResult future) {
        this.graph = graph;
        this.type = type;
        this.future = future;
    }

    /**
     * The receiver keeps its old future, so build on a discarded or earlier chain never sees this
     * step.
     */
    public TaskChain then(AsyncTransform step, Executor executor) {
        return new TaskChain(graph, type, FutureUtils.chain(future, step, executor));
    }

    public TaskChain timeout(int timeout, TimeUnit unit) {
        // The timer runs on the graph's scheduler, not on the executor given to any step.
        return new TaskChain(graph, type, FutureUtils.timeout(ChainableFuture.from(future), timeout, unit, graph.scheduler));
    }

    public Object build() {
        return future;
    }
}
