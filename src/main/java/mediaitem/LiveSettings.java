/*
 * Immutable holder of live offsets and speed bounds, stored exactly as passed to the constructor.
 */
package mediaitem;

/** Live playback: target, min and max offset in ms, min and max speed (unset: -9223372036854775807 / -3.4028235E38). */
public final class LiveSettings implements app.codec.BundleConvertible {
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

    /**
     * Bundle keys are field numbers in base 36: field 0 is "0", 4 is "4", and 10 would be "a".
     */
    public static String keyForField(int field) {
        return Integer.toString(field, Character.MAX_RADIX);
    }
}
