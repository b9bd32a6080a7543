/*
 * Keeps the SDK feature check's latest answer for error reports in one shared volatile flag; the
 * last answer wins.
 */
package app.codec;

import com.facebook.internal.FeatureManager;

/** Error reports of the SDK: whether they are on. */
public final class ErrorReportCallbacks implements FeatureManager.Callback {
    public static final ErrorReportCallbacks errorReport = new ErrorReportCallbacks();
    public volatile boolean enabled;

    @Override
    public void onCompleted(boolean enabled) {
        this.enabled = enabled;
    }
}
