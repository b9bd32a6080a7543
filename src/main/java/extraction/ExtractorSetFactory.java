package extraction;

public interface ExtractorSetFactory {
    StreamExtractor[] createFactories();
}
