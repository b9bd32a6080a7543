/*
 * Reuses the camera tile's holder and listener binding and swaps in the empty-album layout.
 */
package models;

import ixvelio.app.remove.R;

/** The full-row tile shown when the chosen album has no images; a tap asks for the camera. */
public abstract class EmptyImageModelBase extends CameraModelBase {
    @Override
    protected int getDefaultLayout() {
        return R.layout.item_picker_empty;
    }
}
