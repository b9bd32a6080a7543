/*
 * Immutable speed and pitch pair, both 1 in DEFAULT.
 */
package media;

/** Playback speed and pitch. */
public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f, 1f);

    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }

    @Override
    public boolean equals(Object other) {
        // Exact float == on both fields: NaN never matches, 0f matches -0f, and 1.0001f differs
        // from 1f.
        return other instanceof PlaybackParameters && speed == ((PlaybackParameters) other).speed && pitch == ((PlaybackParameters) other).pitch;
    }
}
