/*
 * When the SDK reports the feature on, turns on the crash shield and installs a default
 * uncaught-exception handler. That handler writes a small JSON report and then hands the crash to
 * the handler that was there before.
 */
package app.codec;

import com.facebook.internal.FeatureManager;

import org.json.JSONObject;

import crashshield.CrashShieldHandler;
import instrument.InstrumentUtility;

/** Once on: the crash shield is on and an uncaught exception is saved as a report before the old handler gets it. */
public final class CrashReportCallbacks implements FeatureManager.Callback {
    public static final CrashReportCallbacks crashReport = new CrashReportCallbacks();

    @Override
    public void onCompleted(boolean enabled) {
        if (!enabled) {
            return;
        }
        CrashShieldHandler.enable();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            // Seconds since the epoch, used both in the file name and as the timestamp field.
            long time = System.currentTimeMillis() / 1000;
            try {
                // A failed write is swallowed so the crash still reaches the previous handler.
                InstrumentUtility.writeFile("crash_log_" + time + ".json", new JSONObject().put("timestamp", time).put("reason", String.valueOf(error)).toString());
            } catch (Exception ignored) {
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
