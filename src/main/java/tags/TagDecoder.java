/*
 * FramePredicate tests a frame's four id values under a tag major version.
 */
package tags;

/** ID3 tag decoding. */
public interface TagDecoder {
    interface FramePredicate {
        boolean matchesFourCc(int majorVersion, int id0, int id1, int id2, int id3);
    }
}
