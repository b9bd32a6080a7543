package tasks;

/** Told the exception of a failed task (com.google.android.gms.tasks.OnFailureListener). */
public interface OnFailureListener {
    void onFailure(Exception exception);
}
