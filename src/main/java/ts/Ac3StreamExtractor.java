package ts;

import extraction.StreamExtractor;

/** AC-3 extractor; a frame starts with the sync word 0x0B77. */
public final class Ac3StreamExtractor implements StreamExtractor {
    @Override
    public boolean sniff(byte[] header) {
        return header.length >= 2 && (header[0] & 0xFF) == 0x0B && (header[1] & 0xFF) == 0x77;
    }
}
