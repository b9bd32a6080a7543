package flv;

/** FLV extractor. */
public final class FlvStreamExtractor implements extraction.StreamExtractor {
}
