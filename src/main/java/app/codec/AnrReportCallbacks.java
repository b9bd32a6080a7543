/*
 * Keeps the SDK feature check's latest answer for ANR reports in one shared volatile flag; the
 * last answer wins.
 */
package app.codec;

import com.facebook.internal.FeatureManager;

/** ANR reports of the SDK: whether they are on. */
public final class AnrReportCallbacks implements FeatureManager.Callback {
    public static final AnrReportCallbacks anrReport = new AnrReportCallbacks();
    public volatile boolean enabled;

    @Override
    public void onCompleted(boolean enabled) {
        this.enabled = enabled;
    }
}
