/* Stand-in for the Facebook SDK (not served): events are kept in memory, nothing is sent. */
package com.facebook.internal;

import java.util.EnumSet;
import java.util.Set;

public final class FeatureManager {
    public static final FeatureManager INSTANCE = new FeatureManager();
    public static final Set<Feature> disabledFeatures = EnumSet.noneOf(Feature.class);

    public static void checkFeature(Feature feature, Callback callback) {
        callback.onCompleted(!disabledFeatures.contains(feature));
    }

    public enum Feature { CrashReport, ErrorReport, AnrReport }

    public interface Callback {
        void onCompleted(boolean enabled);
    }
}
