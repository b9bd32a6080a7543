package app.codec;

import com.facebook.internal.FeatureManager;

import org.json.JSONException;
import org.json.JSONObject;

import crashshield.CrashShieldHandler;
import instrument.InstrumentUtility;

/**
 * Crash reports of the SDK's instrumentation: once on, an uncaught exception is saved as a report
 * file before the previous handler gets it, and the crash shield is switched on.
 */
public final class CrashReportCallbacks implements FeatureManager.Callback {
    public static final CrashReportCallbacks crashReport = new CrashReportCallbacks();

    private boolean installed;

    @Override
    public synchronized void onCompleted(boolean enabled) {
        if (!enabled || installed) {
            return;
        }
        installed = true;
        CrashShieldHandler.enable();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            long timestamp = System.currentTimeMillis() / 1000;
            try {
                JSONObject report = new JSONObject();
                report.put("timestamp", timestamp);
                report.put("reason", String.valueOf(throwable));
                InstrumentUtility.writeFile("crash_log_" + timestamp + ".json", report.toString());
            } catch (JSONException | RuntimeException ignored) {
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
