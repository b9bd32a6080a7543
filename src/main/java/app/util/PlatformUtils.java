package app.util;

import android.os.Build;

/** Platform helpers of the player UI. */
public final class PlatformUtils {
    /** The platform API level. */
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private PlatformUtils() {
    }

    /** Splits an RFC 6381 codecs string at its commas; an empty string gives no codecs. */
    public static String[] splitCodecs(String codecs) {
        if (codecs == null || codecs.trim().isEmpty()) {
            return new String[0];
        }
        return codecs.trim().split("(\\s*,\\s*)", -1);
    }
}
