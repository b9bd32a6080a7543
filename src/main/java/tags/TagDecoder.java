package tags;

/** ID3 tag decoding. */
public interface TagDecoder {

    /** Picks the ID3 frames to decode by version and four-character frame id. */
    interface FramePredicate {
        boolean matchesFourCc(int majorVersion, int id0, int id1, int id2, int id3);
    }
}
