/*
 * Builds one clickable row per album in the stored list and passes a row tap on to the registered
 * AlbumSelectListener. Callers set the album list and the listener, then request a model build so
 * that Epoxy runs buildModels. Each row model carries its Album and a click listener that routes
 * through selectAlbum. selectAlbum reads the listener at click time, so a listener set after the
 * rows were built still receives taps.
 */
package ixvelio.app.remove.screen.picker;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import java.util.Collections;
import java.util.List;

import media.Album;

import models.AlbumItemModel;
import models.AlbumModelBase;

public final class AlbumPickerController extends EpoxyController {

    public interface AlbumSelectListener {
        void onAlbumSelected(Album album);
    }

    /**
     * Starts empty, so buildModels adds no rows until setAlbum is called. The list is stored as
     * given, not copied.
     */
    private List<Album> album = Collections.emptyList();
    private AlbumSelectListener listener;

    public final void setAlbum(List<Album> album) {
        this.album = album;
    }

    public final List<Album> getAlbum() {
        return album;
    }

    public final void setListener(AlbumSelectListener listener) {
        this.listener = listener;
    }

    public final AlbumSelectListener getListener() {
        return listener;
    }

    @Override
    public void buildModels() {
        for (Album item : album) {
            AlbumItemModel model = new AlbumItemModel();
            // The album id becomes the Epoxy model id, which keeps each row's identity stable when
            // the list is rebuilt and diffed.
            model.id(item.id);
            model.show();
            model.album = item;

            OnModelClickListener<AlbumItemModel, AlbumModelBase.Holder> albumClickListener =
                    (clickedModel, holder, view, position) -> selectAlbum(this, clickedModel, holder, view, position);
            model.show();
            model.clickListener = new WrappedEpoxyModelClickListener<>(albumClickListener);

            add(model);
        }
    }

    /** The album-row click as AlbumPickerHandler (the same listener, as a class) calls it. */
    public static void handleAlbumClick(AlbumPickerController albumPickerController, AlbumItemModel model, AlbumModelBase.Holder holder, View view, int pos) {
        selectAlbum(albumPickerController, model, holder, view, pos);
    }

    private static void selectAlbum(AlbumPickerController albumPickerController, AlbumItemModel model, AlbumModelBase.Holder holder, View view, int pos) {
        // The listener field is read when the tap happens, not when the row is built. A tap before
        // setListener, or after the listener is set to null, does nothing.
        AlbumSelectListener listener = albumPickerController.listener;
        if (listener != null) {
            Album album = model.album;
            listener.onAlbumSelected(album);
        }
    }
}
