package ts;

/** AC-3 extractor. */
public final class Ac3StreamExtractor implements extraction.StreamExtractor {
}
