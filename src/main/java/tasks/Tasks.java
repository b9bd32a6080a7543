/*
 * Each factory builds the Play services task and wraps it, so callers only see the wrapper type.
 */
package tasks;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Hands on to com.google.android.gms.tasks.Tasks. */
public final class Tasks {
    public static <T> Task<T> forResult(T result) {
        return new Task<>(com.google.android.gms.tasks.Tasks.forResult(result));
    }

    public static <T> Task<T> call(Executor executor, Callable<T> callable) {
        // An exception from callable fails the returned task.
        return new Task<>(com.google.android.gms.tasks.Tasks.call(executor, callable));
    }

    public static Task<List<com.google.android.gms.tasks.Task<?>>> whenAllComplete(Task<?>... tasks) {
        com.google.android.gms.tasks.Task<?>[] delegates = new com.google.android.gms.tasks.Task<?>[tasks.length];
        for (int i = 0; i < tasks.length; i++) {
            delegates[i] = tasks[i].delegate;
        }
        // Completes once all tasks finish, failed ones included, and lists the unwrapped tasks; no
        // tasks gives an empty list at once.
        return new Task<>(com.google.android.gms.tasks.Tasks.whenAllComplete(delegates));
    }
}
