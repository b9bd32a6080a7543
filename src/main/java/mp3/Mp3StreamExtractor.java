package mp3;

/** MP3 extractor; REQUIRED_FRAMES picks the ID3 frames it needs (COMM, MLLT). */
public final class Mp3StreamExtractor implements extraction.StreamExtractor {
    public static final tags.TagDecoder.FramePredicate REQUIRED_FRAMES = app.codec.BlobConverter.first;
}
