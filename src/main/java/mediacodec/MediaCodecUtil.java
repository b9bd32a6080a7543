package mediacodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.codec.TrackFormat;
import app.core.ClearLogsTask;

/** Decoder queries. */
public final class MediaCodecUtil {

    /** Scores a decoder; a higher score sorts first. */
    public interface ScoreProvider {
        int getScore(Object decoderInfo);
    }

    /** A query of a decoder's capabilities failed. */
    public static final class DecoderQueryException extends Exception {
        public DecoderQueryException(Throwable cause) {
            super("Failed to query underlying media codecs", cause);
        }
    }

    private MediaCodecUtil() {
    }

    /** The decoders, those that support the format first, else in their given order. */
    public static List<MediaCodecInfo> getDecoderInfosSortedByFormatSupport(List<MediaCodecInfo> decoderInfos, TrackFormat format) {
        List<MediaCodecInfo> sorted = new ArrayList<>(decoderInfos);
        ScoreProvider scoreProvider = new ClearLogsTask(format);
        // A stable sort, so decoders of the same score keep their order.
        Collections.sort(sorted, (a, b) -> scoreProvider.getScore(b) - scoreProvider.getScore(a));
        return sorted;
    }
}
