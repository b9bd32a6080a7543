/*
 * Process-wide static settings. sdkInitialize stores the application context for
 * getApplicationContext, and isReportingAllowed reads autoLogAppEventsEnabled.
 */
package sdk;

import android.content.Context;

/** SDK-wide settings (FacebookSdk): the app context and whether reporting is allowed. */
public final class SdkSettings {
    public static final SdkSettings INSTANCE = new SdkSettings();
    /**
     * Starts true, so reporting is allowed until something clears it.
     */
    public static volatile boolean autoLogAppEventsEnabled = true;
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Null until sdkInitialize has run.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static boolean isReportingAllowed() {
        return autoLogAppEventsEnabled;
    }
}
