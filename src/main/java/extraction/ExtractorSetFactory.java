package extraction;

/** Makes the extractors to try on a stream. */
public interface ExtractorSetFactory {
    StreamExtractor[] createFactories();
}
