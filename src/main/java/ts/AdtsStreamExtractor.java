package ts;

import extraction.StreamExtractor;

/** ADTS (AAC) extractor; a frame starts with the 12-bit sync word 0xFFF. */
public final class AdtsStreamExtractor implements StreamExtractor {
    @Override
    public boolean sniff(byte[] header) {
        return header.length >= 2 && (header[0] & 0xFF) == 0xFF && (header[1] & 0xF0) == 0xF0;
    }
}
