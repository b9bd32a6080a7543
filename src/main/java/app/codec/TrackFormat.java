/*
 * A mutable format record whose numeric fields start at -1 for unknown, except roleFlags, which
 * starts at 0; the strings start null.
 */
package app.codec;

/** The format of a track; -1 or null where not known. */
public final class TrackFormat {
    public String sampleMimeType;
    public String codecs;
    public int width = -1;
    public int height = -1;
    public int channelCount = -1;
    public int sampleRate = -1;
    public int bitrate = -1;
    public String language;
    public String label;
    public int roleFlags;
}
