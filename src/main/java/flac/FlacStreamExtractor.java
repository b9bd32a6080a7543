package flac;

/** FLAC extractor. */
public final class FlacStreamExtractor implements extraction.StreamExtractor {
    public final int flags;

    public FlacStreamExtractor(int flags) {
        this.flags = flags;
    }
}
