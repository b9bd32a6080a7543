package flv;

import extraction.StreamExtractor;

/** FLV extractor; a stream starts with the signature "FLV". */
public final class FlvStreamExtractor implements StreamExtractor {
    @Override
    public boolean sniff(byte[] header) {
        return header.length >= 3 && header[0] == 'F' && header[1] == 'L' && header[2] == 'V';
    }
}
