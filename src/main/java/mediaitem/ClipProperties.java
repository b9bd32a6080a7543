package mediaitem;

/** The clipping of a media item as built by ClipSettings.Builder. */
public final class ClipProperties extends ClipSettings {
    ClipProperties(ClipSettings.Builder builder) {
        super(builder);
    }
}
