/*
 * The ClipSettings subtype that Builder.build returns; it adds no fields.
 */
package mediaitem;

public final class ClipProperties extends ClipSettings {
    ClipProperties(ClipSettings.Builder builder) {
        super(builder);
    }
}
