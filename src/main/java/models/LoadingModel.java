/*
 * A stateless spinner tile: it supplies only its layout and binds nothing, so every instance looks
 * the same.
 */
package models;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;

import ixvelio.app.remove.R;

/** A grid tile with a progress spinner, standing for a page item that has not loaded yet. */
public class LoadingModel extends EpoxyModel<View> {

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_picker_loading;
    }
}
