/*
 * Every call forwards to delegate. Continuations get a new wrapper over the finished Play services
 * task, and results come back wrapped.
 */
package tasks;

import java.util.concurrent.Executor;

/** Task handle handing every call on to the Play services task it wraps. */
public class Task<TResult> {
    public final com.google.android.gms.tasks.Task<TResult> delegate;

    public Task(com.google.android.gms.tasks.Task<TResult> delegate) {
        this.delegate = delegate;
    }

    public boolean isSuccessful() {
        return delegate.isSuccessful();
    }

    /**
     * As in Play services, throws while the task is incomplete and wraps a failure in
     * RuntimeExecutionException.
     */
    public TResult getResult() {
        return delegate.getResult();
    }

    public <X extends Throwable> TResult getResult(Class<X> type) throws X {
        return delegate.getResult(type);
    }

    public Exception getException() {
        return delegate.getException();
    }

    public <R> Task<R> continueWith(Executor executor, Continuation continuation) {
        return new Task<>(delegate.continueWith(executor, task -> (R) continuation.then(new Task<>(task))));
    }

    public <R> Task<R> continueWithTask(Executor executor, Continuation continuation) {
        // The continuation must return this wrapper type, whose delegate is chained on; anything
        // it throws fails the new task.
        return new Task<>(delegate.continueWithTask(executor, task -> ((Task<R>) continuation.then(new Task<>(task))).delegate));
    }
}
