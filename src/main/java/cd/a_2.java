package cd;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

/**
 * The shared analytics instance: {@code a} caches it once made under the lock {@code b};
 * {@code a(Firebase)} is {@code Firebase.analytics}.
 */
public final class a_2 {
    public static volatile FirebaseAnalytics a;
    public static final Object b = new Object();

    public static FirebaseAnalytics a(Firebase firebase) {
        if (a == null) {
            synchronized (b) {
                if (a == null) {
                    a = AnalyticsKt.getAnalytics(firebase);
                }
            }
        }
        return a;
    }
}
