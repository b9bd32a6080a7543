/*
 * Immutable clip settings copied field by field from a mutable Builder, whose defaults are start 0
 * and all three flags false. Both constructors are package-private, so code elsewhere gets
 * instances through Builder.build, which returns a ClipProperties.
 */
package mediaitem;

/** Clipping of a media item: start and end in ms (end Long.MIN_VALUE: to the end) and three flags. */
public class ClipSettings implements app.codec.BundleConvertible {
    public static final Factory<ClipProperties> FACTORY = app.codec.BundleOptionsCodec.first;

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

    /**
     * Copies primitives, so editing the Builder after build leaves built instances unchanged and
     * one Builder can build several.
     */
    ClipSettings(Builder builder) {
        startPositionMs = builder.startPositionMs;
        endPositionMs = builder.endPositionMs;
        relativeToLiveWindow = builder.relativeToLiveWindow;
        relativeToDefaultPosition = builder.relativeToDefaultPosition;
        startsAtKeyFrame = builder.startsAtKeyFrame;
    }

    public static String keyForField(int field) {
        return Integer.toString(field, Character.MAX_RADIX);
    }
}
