/*
 * Immutable holder of the build type string.
 */
package core;

/** Fixed facts of the ads build. */
public final class DeviceConfig {
    public final String buildType;

    public DeviceConfig(String buildType) {
        this.buildType = buildType;
    }
}
