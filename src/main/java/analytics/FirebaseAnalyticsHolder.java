/*
 * Holds only the volatile cache slot and its lock; no method here fills the slot.
 */
package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

/** The analytics instance, cached once made under {@code lock} (the callers make it). */
public final class FirebaseAnalyticsHolder {
    public static volatile FirebaseAnalytics instance;
    public static final Object lock = new Object();
}
