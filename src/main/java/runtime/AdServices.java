/*
 * Holds the device policy and reporter config that the ads code reads.
 */
package runtime;

import core.ReporterConfig;

/** Services shared by the ads code. */
public final class AdServices {
    /**
     * Volatile, so a new instance assigned here is seen by every thread; the starting one has a
     * null reporterConfig.
     */
    public static volatile AdServices instance = new AdServices(new DevicePolicy(), null);

    public final DevicePolicy deviceUtils;
    public final ReporterConfig reporterConfig;

    public AdServices(DevicePolicy deviceUtils, ReporterConfig reporterConfig) {
        this.deviceUtils = deviceUtils;
        this.reporterConfig = reporterConfig;
    }
}
