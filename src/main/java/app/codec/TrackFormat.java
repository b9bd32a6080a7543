package app.codec;

/** The format of a track; -1 or null marks a value that is not known. */
public final class TrackFormat {
    public String sampleMimeType;
    /** RFC 6381 codecs string, for example "avc1.64001F,mp4a.40.2". */
    public String codecs;
    public int width = -1;
    public int height = -1;
    public int channelCount = -1;
    public int sampleRate = -1;
    /** Bits per second. */
    public int bitrate = -1;
    public String language;
    public String label;
    /** 2 alternate, 4 supplementary, 8 commentary, 64 and 1024 captions. */
    public int roleFlags;
}
