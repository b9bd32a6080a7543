/*
 * Immutable holder of a single audio content type code.
 */
package media;

/** Attributes of the played audio; content type 1 is speech. */
public final class AudioAttributes {
    public final int contentType;

    public AudioAttributes(int contentType) {
        this.contentType = contentType;
    }
}
