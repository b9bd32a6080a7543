package app.codec;

import com.facebook.internal.FeatureManager;

/** ANR reports of the SDK's instrumentation: records whether they are watched for. */
public final class AnrReportCallbacks implements FeatureManager.Callback {
    public static final AnrReportCallbacks anrReport = new AnrReportCallbacks();

    public volatile boolean enabled;

    @Override
    public void onCompleted(boolean enabled) {
        this.enabled = enabled;
    }
}
