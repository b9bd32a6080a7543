/*
 * Binds the photo editor's views: inflate builds activity_edit_photo with no parent and the
 * constructor looks up each child by id once; there is no bind, so only a freshly inflated view
 * can be wrapped.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.SnapEditorView;

/** Views of layout activity_edit_photo. */
public final class EditPhotoBinding {
    public final View root;
    public final View ivBack;
    public final View vUndo;
    public final View vRedo;
    public final View vRevert;
    public final View vSave;
    public final View vRemove;
    public final SnapEditorView editorView;
    /**
     * A ViewStub replaces itself when inflated and can be inflated only once; afterward this field
     * still points at the detached stub.
     */
    public final ViewStub viewStubTutorial;

    private EditPhotoBinding(View root) {
        this.root = root;
        ivBack = root.findViewById(R.id.ivBack);
        vUndo = root.findViewById(R.id.vUndo);
        vRedo = root.findViewById(R.id.vRedo);
        vRevert = root.findViewById(R.id.vRevert);
        vSave = root.findViewById(R.id.vSave);
        vRemove = root.findViewById(R.id.vRemove);
        editorView = root.findViewById(R.id.editorView);
        viewStubTutorial = root.findViewById(R.id.viewStubTutorial);
    }

    public static EditPhotoBinding inflate(LayoutInflater inflater) {
        return new EditPhotoBinding(inflater.inflate(R.layout.activity_edit_photo, null, false));
    }
}
