/*
 * Immutable holder of the current item's title.
 */
package common;

/** Metadata of the current media item. */
public final class MetadataInfo {
    public final CharSequence title;

    public MetadataInfo(CharSequence title) {
        this.title = title;
    }
}
