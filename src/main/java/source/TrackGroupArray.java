/*
 * Records only how many track groups there are, fixed at construction.
 */
package source;

/** The groups of tracks a media source offers. */
public final class TrackGroupArray {
    public final int length;

    public TrackGroupArray(int length) {
        this.length = length;
    }
}
