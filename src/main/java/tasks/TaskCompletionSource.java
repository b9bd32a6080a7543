/*
 * Exposes only the completing calls; the task itself is read from source. Completing twice throws,
 * as in Play services.
 */
package tasks;

/** Hands on to com.google.android.gms.tasks.TaskCompletionSource. */
public class TaskCompletionSource<TResult> {
    public final com.google.android.gms.tasks.TaskCompletionSource<TResult> source = new com.google.android.gms.tasks.TaskCompletionSource<>();

    public void setResult(TResult result) {
        source.setResult(result);
    }

    public void setException(Exception exception) {
        source.setException(exception);
    }
}
