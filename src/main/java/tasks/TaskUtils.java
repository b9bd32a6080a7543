/*
 * A null guard: the task runs with the value only when the value is non-null.
 */
package tasks;

import core.DispatchTask;

/** Small task helpers of the ads code. */
public final class TaskUtils {
    /** Runs the task with the value when there is one. */
    public static void runWith(Object value, DispatchTask task) {
        if (value != null) {
            task.accept(value);
        }
    }
}
