package mediaitem;

import app.codec.BundleConvertible;
import app.codec.BundleOptionsCodec;
import util.Util;

/**
 * How a media item is clipped: start and end position in milliseconds (end Long.MIN_VALUE for the
 * end of the media) and three flags.
 */
public class ClipSettings implements BundleConvertible {

    /** Restores ClipProperties from fields 0 to 4 of a Bundle. */
    public static final BundleConvertible.Factory<ClipProperties> FACTORY = BundleOptionsCodec.first;

    /** Sets the fields one by one; build() makes the ClipProperties. */
    public static final class Builder {
        public long startPositionMs;
        public long endPositionMs = Long.MIN_VALUE;
        public boolean relativeToLiveWindow;
        public boolean relativeToDefaultPosition;
        public boolean startsAtKeyFrame;

        public ClipProperties build() {
            return new ClipProperties(this);
        }
    }

    public final long startPositionMs;
    public final long endPositionMs;
    public final boolean relativeToLiveWindow;
    public final boolean relativeToDefaultPosition;
    public final boolean startsAtKeyFrame;

    ClipSettings(Builder builder) {
        this.startPositionMs = builder.startPositionMs;
        this.endPositionMs = builder.endPositionMs;
        this.relativeToLiveWindow = builder.relativeToLiveWindow;
        this.relativeToDefaultPosition = builder.relativeToDefaultPosition;
        this.startsAtKeyFrame = builder.startsAtKeyFrame;
    }

    /** The Bundle key of field number field. */
    public static String keyForField(int field) {
        return Util.intToStringMaxRadix(field);
    }
}
