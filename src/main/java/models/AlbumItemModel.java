/*
 * Gives the album row value equality, so diffing can tell changed rows from unchanged ones.
 */
package models;

import java.util.Objects;

/** Written by hand in the form epoxy-processor gives the model of {@link AlbumModelBase}. */
public class AlbumItemModel extends AlbumModelBase {

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AlbumItemModel) || !super.equals(o)) return false;
        AlbumItemModel that = (AlbumItemModel) o;
        // Listeners are compared only by presence, so replacing one listener with another does not
        // count as a change.
        return Objects.equals(album, that.album) && (clickListener == null) == (that.clickListener == null);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), album, clickListener != null);
    }
}
