/*
 * Builds an Epoxy list with one model per detected face, keyed by the face id. Picks are kept as
 * face ids. Crops are cut lazily from the original image and cached by id. A new face list clears
 * both, and a new image clears the crops. The setters do not rebuild the list, so their changes
 * show on the next model build. Only a tap, handled in handleFaceClick, requests a build itself.
 * That happens before the listener is told, and only while the list is selectable.
 */
package ixvelio.app.remove.screen.enhance;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.FacesListenerBinder;
import facemodels.Face;
import facemodels.FaceItem;
import facemodels.FaceItemModel;

/**
 * Lists the faces found in the picked image, each as its crop of the image; a tap picks or unpicks a
 * face while the list is selectable and tells the listener.
 */
public final class FacesController extends EpoxyController {

    public interface FaceListener {
        void onFaceClicked(Face face);
    }

    /**
     * May be null. Taps then still toggle the pick without notifying anyone.
     */
    public FaceListener listener;

    private final List<Face> faces = new ArrayList<>();
    /**
     * Keyed by face id, so picks match a face by id rather than by object.
     */
    private final Set<Integer> picked = new HashSet<>();
    /**
     * Only successful crops are stored. A face whose box misses the image is retried on each
     * build.
     */
    private final Map<Integer, Bitmap> thumbnails = new HashMap<>();
    private Bitmap originalImage;
    private boolean selectable = true;

    /** The faces to list; a different list drops the picks. */
    public void setAdditionalFaces(List<Face> newFaces) {
        // Uses the list's equals. An equal list keeps its picks and crops, and any other list
        // starts with none picked.
        if (!faces.equals(newFaces)) {
            picked.clear();
            thumbnails.clear();
        }
        faces.clear();
        faces.addAll(newFaces);
    }

    /** The image the faces are cropped from. */
    public void setOriginalImage(Bitmap bitmap) {
        // A reference check: setting the same Bitmap again keeps the cached crops.
        if (originalImage != bitmap) {
            thumbnails.clear();
        }
        originalImage = bitmap;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isPicked(Face face) {
        return picked.contains(face.getId());
    }

    @Override
    protected void buildModels() {
        // One listener is shared by every model. It hands taps to handleFaceClick through
        // FacesListenerBinder.
        WrappedEpoxyModelClickListener clickListener = new WrappedEpoxyModelClickListener(new FacesListenerBinder(this));
        for (Face face : faces) {
            FaceItemModel model = new FaceItemModel();
            // Using the face id as the model id keeps each row stable across rebuilds.
            model.id(face.getId());
            model.face = face;
            model.thumbnail = thumbnail(face);
            model.selected = picked.contains(face.getId());
            model.clickListener = clickListener;
            add(model);
        }
    }

    public static void handleFaceClick(FacesController controller, FaceItemModel model, FaceItem.Holder holder, View view, int position) {
        // Taps are ignored while the image is being processed.
        if (!controller.selectable || model.face == null) {
            return;
        }
        int id = model.face.getId();
        // Removal fails only when the face was not picked, so that case adds it instead. This
        // toggles the pick.
        if (!controller.picked.remove(id)) {
            controller.picked.add(id);
        }
        controller.requestModelBuild();
        if (controller.listener != null) {
            controller.listener.onFaceClicked(model.face);
        }
    }

    /**
     * Returns the cached crop if there is one. Returns null while no image is set.
     */
    private Bitmap thumbnail(Face face) {
        Bitmap cached = thumbnails.get(face.getId());
        if (cached != null || originalImage == null) {
            return cached;
        }
        // The box is copied because intersect changes the Rect it is called on. The face's own box
        // must stay intact.
        Rect box = new Rect(face.getBox());
        // The box is clipped to the image. For example, a box (-10,20,50,80) on a 100x100 image
        // becomes (0,20,50,80) and gives a 50x60 crop. A box fully outside the image gives null.
        if (!box.intersect(0, 0, originalImage.getWidth(), originalImage.getHeight()) || box.isEmpty()) {
            return null;
        }
        Bitmap crop = Bitmap.createBitmap(originalImage, box.left, box.top, box.width(), box.height());
        thumbnails.put(face.getId(), crop);
        return crop;
    }
}
