package sdk;

import android.content.Context;

/** SDK-wide settings (the Facebook SDK's FacebookSdk): the app context and the reporting switch. */
public final class SdkSettings {
    public static final SdkSettings INSTANCE = new SdkSettings();

    private static volatile Context applicationContext;
    private static volatile boolean autoLogAppEventsEnabled = true;

    private SdkSettings() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("The SDK has not been initialized, make sure to call sdkInitialize() first.");
        }
        return applicationContext;
    }

    /** Whether the SDK may log app events and send its reports; on unless the app turned it off. */
    public static boolean isReportingAllowed() {
        return autoLogAppEventsEnabled;
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }
}
