package runtime;

import android.content.Context;

import core.ReporterConfig;

/** Services shared by the ads code; set up once with the app context. */
public final class AdServices {
    public static volatile AdServices instance = new AdServices(new DevicePolicy(), null);

    public final DevicePolicy deviceUtils;
    public final ReporterConfig reporterConfig;

    public AdServices(DevicePolicy deviceUtils, ReporterConfig reporterConfig) {
        this.deviceUtils = deviceUtils;
        this.reporterConfig = reporterConfig;
    }

    public static void initialize(Context context, String versionInfo) {
        instance = new AdServices(instance.deviceUtils, new ReporterConfig(context.getApplicationContext(), versionInfo));
    }
}
