/*
 * Gives an image tile value equality: same base state, same image URI and the same presence of a
 * click listener.
 */
package models;

import java.util.Objects;

/** Written by hand in the form epoxy-processor gives the model of {@link ImageModelBase}. */
public class ImageModel extends ImageModelBase {

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ImageModel) || !super.equals(o)) return false;
        ImageModel that = (ImageModel) o;
        return Objects.equals(imageUri, that.imageUri) && (clickListener == null) == (that.clickListener == null);
    }

    @Override
    public int hashCode() {
        // Hashes the listener's presence rather than the listener itself, so the hash agrees with
        // equals.
        return Objects.hash(super.hashCode(), imageUri, clickListener != null);
    }
}
