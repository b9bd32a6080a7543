/*
 * Builds the save-success dialog's views. The inflate method creates the layout with no parent and
 * passes it to bind. The bind method casts the root to FrameLayout, and the constructor finds
 * vContent inside it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ixvelio.app.remove.R;

/**
 * Views of layout save_image_success_dialog.
 */
public final class SaveImageSuccessDialogBinding {
    private final FrameLayout rootView;
    public final TextView vContent;

    private SaveImageSuccessDialogBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.vContent = rootView.findViewById(R.id.vContent);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static SaveImageSuccessDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout's own root is returned, which bind
        // then casts to FrameLayout.
        return bind(inflater.inflate(R.layout.save_image_success_dialog, null, false));
    }

    public static SaveImageSuccessDialogBinding bind(View view) {
        return new SaveImageSuccessDialogBinding((FrameLayout) view);
    }
}
