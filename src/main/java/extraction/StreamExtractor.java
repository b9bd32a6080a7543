package extraction;

/** Extracts samples from a container format. */
public interface StreamExtractor {
}
