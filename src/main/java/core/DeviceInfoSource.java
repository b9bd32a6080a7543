/*
 * Pairs the app context with the device config that a device info read needs.
 */
package core;

import android.content.Context;

/** What the device info signal is read from. */
public final class DeviceInfoSource {
    public final Context context;
    public final DeviceConfig config;

    public DeviceInfoSource(Context context, DeviceConfig config) {
        this.context = context;
        this.config = config;
    }
}
