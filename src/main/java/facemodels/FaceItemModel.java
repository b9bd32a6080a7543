/*
 * Supplies the holder Epoxy asks for and the equality Epoxy uses to diff models. The thumbnail is
 * compared by identity, so a new Bitmap with the same pixels counts as a change. The face is
 * compared with its data-class equality.
 */
package facemodels;

import android.view.ViewParent;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * The concrete face model the controller adds (written by hand in place of Epoxy's generated class).
 */
public final class FaceItemModel extends FaceItem {

    @Override
    protected Holder createNewHolder(@NonNull ViewParent parent) {
        // Views are found later, in Holder.bindView, so an empty holder is enough here.
        return new Holder();
    }

    // The face, its crop and its mark decide whether the item is bound again.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FaceItemModel) || !super.equals(o)) {
            return false;
        }
        FaceItemModel other = (FaceItemModel) o;
        return selected == other.selected && Objects.equals(face, other.face) && thumbnail == other.thumbnail;
    }

    @Override
    public int hashCode() {
        // Hashes the thumbnail by identity to match the == test in equals, so equal models always
        // hash alike.
        return Objects.hash(super.hashCode(), face, selected, System.identityHashCode(thumbnail));
    }
}
