package mediaitem;

import app.codec.BundleConvertible;
import util.Util;

/**
 * Live playback settings: target, minimum and maximum live offset in milliseconds
 * (-9223372036854775807 for unset) and minimum and maximum playback speed (-3.4028235E38 for
 * unset).
 */
public final class LiveSettings implements BundleConvertible {
    public final long targetOffsetMs;
    public final long minOffsetMs;
    public final long maxOffsetMs;
    public final float minPlaybackSpeed;
    public final float maxPlaybackSpeed;

    public LiveSettings(long targetOffsetMs, long minOffsetMs, long maxOffsetMs, float minPlaybackSpeed, float maxPlaybackSpeed) {
        this.targetOffsetMs = targetOffsetMs;
        this.minOffsetMs = minOffsetMs;
        this.maxOffsetMs = maxOffsetMs;
        this.minPlaybackSpeed = minPlaybackSpeed;
        this.maxPlaybackSpeed = maxPlaybackSpeed;
    }

    /** The Bundle key of field number field. */
    public static String keyForField(int field) {
        return Util.intToStringMaxRadix(field);
    }
}
