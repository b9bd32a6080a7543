/*
 * Only the builder's fields exist here. text starts null, and both size fields start at their
 * unset markers.
 */
package app.cue;

/** A subtitle cue (text and text size; Integer.MIN_VALUE / -3.4028235E38 = unset). */
public final class SubtitleCue {
    public static final class Builder {
        public CharSequence text;
        public float textSize = -3.4028235E38f;
        public int textSizeType = Integer.MIN_VALUE;
    }
}
