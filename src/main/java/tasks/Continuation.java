package tasks;

/** Work run after a task completes, given that task (com.google.android.gms.tasks.Continuation). */
public interface Continuation {
    Object then(Task task) throws Exception;
}
