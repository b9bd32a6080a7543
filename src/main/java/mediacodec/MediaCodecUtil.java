/*
 * Holds a scoring interface over decoder info and a checked exception that wraps a cause.
 */
package mediacodec;

/** Decoder queries. */
public final class MediaCodecUtil {
    public interface ScoreProvider {
        int getScore(Object decoderInfo);
    }

    public static final class DecoderQueryException extends Exception {
        public DecoderQueryException(Throwable cause) {
            super(cause);
        }
    }
}
