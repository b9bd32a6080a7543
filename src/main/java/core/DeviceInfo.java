/*
 * Immutable value of seven device facts, set once in the constructor. It holds no logic, so how
 * the remote and local versions compare is left to its readers.
 */
package core;

/** The device info signal. */
public final class DeviceInfo {
    public final boolean withinUserChoicePeriod;
    public final boolean isAdvertisingIdAllowed;
    public final String buildType;
    public final boolean isSupported;
    public final int targetSdkVersion;
    public final int remoteVersion;
    public final int localVersion;

    public DeviceInfo(boolean withinUserChoicePeriod, boolean isAdvertisingIdAllowed, String buildType,
            boolean isSupported, int targetSdkVersion, int remoteVersion, int localVersion) {
        this.withinUserChoicePeriod = withinUserChoicePeriod;
        this.isAdvertisingIdAllowed = isAdvertisingIdAllowed;
        this.buildType = buildType;
        this.isSupported = isSupported;
        this.targetSdkVersion = targetSdkVersion;
        this.remoteVersion = remoteVersion;
        this.localVersion = localVersion;
    }
}
