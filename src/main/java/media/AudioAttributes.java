package media;

/** Attributes of the played audio; content type 1 is speech. */
public final class AudioAttributes {
    public final int contentType;
    public final int usage;

    public AudioAttributes(int contentType, int usage) {
        this.contentType = contentType;
        this.usage = usage;
    }
}
