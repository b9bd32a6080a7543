package tasks;

import java.util.concurrent.Executor;

/**
 * The project's task handle. Every call is handed on to the Play services task it wraps
 * (com.google.android.gms.tasks), so completion, threading and listeners are the library's.
 */
public class Task<TResult> {
    public final com.google.android.gms.tasks.Task<TResult> delegate;

    public Task(com.google.android.gms.tasks.Task<TResult> delegate) {
        this.delegate = delegate;
    }

    public boolean isComplete() {
        return delegate.isComplete();
    }

    public boolean isSuccessful() {
        return delegate.isSuccessful();
    }

    public TResult getResult() {
        return delegate.getResult();
    }

    /** Throws the failure itself when it is of the given type. */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        return delegate.getResult(exceptionType);
    }

    public Exception getException() {
        return delegate.getException();
    }

    /** Runs the continuation on the executor once this task completes; its result is returned as is. */
    public <R> Task<R> continueWith(Executor executor, Continuation continuation) {
        return new Task<>(delegate.continueWith(executor,
                task -> (R) continuation.then(new Task<>(task))));
    }

    /** Runs the continuation once this task completes; the task it returns gives the result. */
    public <R> Task<R> continueWithTask(Executor executor, Continuation continuation) {
        return new Task<>(delegate.continueWithTask(executor,
                task -> ((Task<R>) continuation.then(new Task<>(task))).delegate));
    }
}
