/*
 * Gives the camera tile value equality; tiles differ only in whether a click listener is set.
 */
package models;

/** Written by hand in the form epoxy-processor gives the model of {@link CameraModelBase}. */
public class CameraModel extends CameraModelBase {

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CameraModel) || !super.equals(o)) return false;
        return (clickListener == null) == (((CameraModel) o).clickListener == null);
    }

    @Override
    public int hashCode() {
        // Adds 1 only when a listener exists, which mirrors equals.
        return 31 * super.hashCode() + (clickListener != null ? 1 : 0);
    }
}
