/*
 * Gives the empty-album tile value equality; its only state is whether a listener is set.
 */
package models;

/** Written by hand in the form epoxy-processor gives the model of {@link EmptyImageModelBase}. */
public class EmptyImageModel extends EmptyImageModelBase {

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof EmptyImageModel) || !super.equals(o)) return false;
        // Compares listener presence, not identity, so a new listener instance alone is not a
        // change.
        return (clickListener == null) == (((EmptyImageModel) o).clickListener == null);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + (clickListener != null ? 1 : 0);
    }
}
