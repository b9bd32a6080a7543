/*
 * Holds one shared FirebaseAnalytics reference; volatile makes a write visible to every thread.
 */
package cd;

import com.google.firebase.analytics.FirebaseAnalytics;

/** The shared analytics instance: {@code a} caches it once made under the lock {@code b}. */
public final class a_2 {
    public static volatile FirebaseAnalytics a;
    public static final Object b = new Object();
}
