package extraction;

/** Extracts samples from a container format. */
public interface StreamExtractor {
    /** Whether the start of a stream looks like this extractor's format. */
    boolean sniff(byte[] header);
}
