/*
 * Forwards media metadata to a player listener and gallery-image clicks to the image picker
 * controller, casting one target field to the type each callback needs, so each instance must be
 * built with the target for the interface it serves.
 */
package app.core;

import android.view.View;

import ixvelio.app.remove.screen.picker.ImagePickerController;

public final class ImagePickerBinder implements util.ListenerSet.Event ,com.airbnb.epoxy.OnModelClickListener {
    public final Object target;

    public ImagePickerBinder(Object target) {
        this.target = target;
    }

    @Override
    public final void invoke(Object listener) {
        common.MetadataInfo metadata = (common.MetadataInfo) target;

        media.Player.Listener playerListener = (media.Player.Listener) listener;
        playerListener.onMediaMetadataChanged(metadata);
    }

    @Override
    public final void onClick(com.airbnb.epoxy.EpoxyModel model, Object parent, View view, int position) {
        ImagePickerController controller = (ImagePickerController) target;

        ImagePickerController.handleGalleryItemClick(controller, (models.ImageModel) model, (models.ImageModelBase.Holder) parent, view, position);
    }
}
