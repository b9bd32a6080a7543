package common;

/** Metadata of the current media item. */
public final class MetadataInfo {
    public final CharSequence title;
    public final CharSequence artist;

    public MetadataInfo(CharSequence title, CharSequence artist) {
        this.title = title;
        this.artist = artist;
    }
}
