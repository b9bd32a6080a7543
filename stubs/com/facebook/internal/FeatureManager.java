/*
 * Stand-in for the Facebook SDK (facebook-core is not served here): only the members the project
 * calls. Events are kept in memory; nothing is sent to Facebook's servers.
 */
package com.facebook.internal;

import java.util.EnumSet;
import java.util.Set;

/** Which SDK features are on; a check answers its callback at once. */
public final class FeatureManager {
    public static final FeatureManager INSTANCE = new FeatureManager();

    private static final Set<Feature> disabledFeatures = EnumSet.noneOf(Feature.class);

    private FeatureManager() {
    }

    public static void checkFeature(Feature feature, Callback callback) {
        callback.onCompleted(isEnabled(feature));
    }

    public static synchronized boolean isEnabled(Feature feature) {
        return !disabledFeatures.contains(feature);
    }

    public static synchronized void disableFeature(Feature feature) {
        disabledFeatures.add(feature);
    }

    public enum Feature {
        CrashReport,
        ErrorReport,
        AnrReport
    }

    public interface Callback {
        void onCompleted(boolean enabled);
    }
}
