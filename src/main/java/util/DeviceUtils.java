/*
 * Checks only the running SDK level; for example, API 13 fails while 14 and above pass.
 */
package util;

import android.os.Build;

/** Device checks of the ads code. */
public final class DeviceUtils {
    /** Whether the platform is new enough for the ads code (Ice Cream Sandwich, API 14, or later). */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 14;
    }
}
