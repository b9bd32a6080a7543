package mp3;

import app.codec.BlobConverter;
import extraction.StreamExtractor;
import tags.TagDecoder;

/** MP3 extractor; a stream starts with an ID3 tag or an MPEG audio frame sync. */
public final class Mp3StreamExtractor implements StreamExtractor {
    /** The ID3 frames needed for seeking and gapless playback: COMM and MLLT. */
    public static final TagDecoder.FramePredicate REQUIRED_FRAMES = BlobConverter.first;

    @Override
    public boolean sniff(byte[] header) {
        if (header.length >= 3 && header[0] == 'I' && header[1] == 'D' && header[2] == '3') {
            return true;
        }
        return header.length >= 2 && (header[0] & 0xFF) == 0xFF && (header[1] & 0xE0) == 0xE0;
    }
}
