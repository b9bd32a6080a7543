package tasks;

/** Told the result of a successful task (com.google.android.gms.tasks.OnSuccessListener). */
public interface SuccessListener {
    void onSuccess(Object result);
}
