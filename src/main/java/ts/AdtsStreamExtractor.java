package ts;

/** ADTS (AAC) extractor. */
public final class AdtsStreamExtractor implements extraction.StreamExtractor {
}
