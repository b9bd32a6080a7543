package flac;

import extraction.StreamExtractor;

/** FLAC extractor; a stream starts with the marker "fLaC". */
public final class FlacStreamExtractor implements StreamExtractor {
    public final int flags;

    public FlacStreamExtractor(int flags) {
        this.flags = flags;
    }

    @Override
    public boolean sniff(byte[] header) {
        return header.length >= 4 && header[0] == 'f' && header[1] == 'L' && header[2] == 'a' && header[3] == 'C';
    }
}
