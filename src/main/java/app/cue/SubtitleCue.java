package app.cue;

/**
 * A subtitle cue: its text and text size. Size type 0 is a fraction of the viewport height, 1 a
 * fraction of the raw viewport height, 2 absolute pixels; Integer.MIN_VALUE and -3.4028235E38 are
 * unset.
 */
public final class SubtitleCue {
    public final CharSequence text;
    public final float textSize;
    public final int textSizeType;

    private SubtitleCue(CharSequence text, float textSize, int textSizeType) {
        this.text = text;
        this.textSize = textSize;
        this.textSizeType = textSizeType;
    }

    public static final class Builder {
        public CharSequence text;
        public float textSize = -3.4028235E38f;
        public int textSizeType = Integer.MIN_VALUE;

        public SubtitleCue build() {
            return new SubtitleCue(text, textSize, textSizeType);
        }
    }
}
