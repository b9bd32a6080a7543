/*
 * Caches the SDK level once at class load and splits codec lists, e.g. " a , b " gives [a, b].
 */
package app.util;

public final class PlatformUtils {
    public static final int sdkInt = android.os.Build.VERSION.SDK_INT;

    /** Splits an RFC 6381 codecs string at its commas. */
    public static String[] splitCodecs(String codecs) {
        return codecs.trim().isEmpty() ? new String[0] : codecs.trim().split("\\s*,\\s*");
    }
}
