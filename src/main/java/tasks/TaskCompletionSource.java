package tasks;

/** A task completed by hand, handed on to com.google.android.gms.tasks.TaskCompletionSource. */
public class TaskCompletionSource<TResult> {
    private final com.google.android.gms.tasks.TaskCompletionSource<TResult> source =
            new com.google.android.gms.tasks.TaskCompletionSource<>();

    public Task<TResult> getTask() {
        return new Task<>(source.getTask());
    }

    public void setResult(TResult result) {
        source.setResult(result);
    }

    public void setException(Exception exception) {
        source.setException(exception);
    }
}
