/*
 * Creates the Firebase Analytics instance on first request and returns that same one afterwards.
 */
package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

/** The analytics instance, cached once made under {@code lock} (the callers make it). */
public final class AnalyticsHolder {
    public static volatile FirebaseAnalytics instance;
    public static final Object lock = new Object();

    /** {@code Firebase.analytics}, made once. */
    public static FirebaseAnalytics getAnalytics(Firebase firebase) {
        // Double-checked locking: the outer check skips the lock once set, the inner one stops two
        // threads that both saw null from creating it twice.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = AnalyticsKt.getAnalytics(firebase);
                }
            }
        }
        return instance;
    }
}
