/*
 * Holds the six views of the add-photo tutorial layout in final fields. The public constructor
 * fills them once, from a caller that has already found each view. The getRoot method and the
 * public root field give the same ConstraintLayout, which is the parent of the other five views.
 */
package databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ixvelio.app.remove.customview.RotationFloatingActionButton;

/**
 * Views of layout layout_home_tutorial (the add-photo tutorial behind viewStubTutorial), looked up
 * by hand in HomeTutorialInflateListener.
 */
public final class HomeTutorialBinding {
    public final ConstraintLayout root;
    public final Button btnTutorialAction;
    public final FrameLayout layoutHighlight;
    public final ImageView line;
    public final RotationFloatingActionButton tutorialAddPhoto;
    public final TextView tvGuideline;

    /**
     * Stores the arguments as given, with no lookup and no null check, so a view passed as null
     * stays null in its field.
     */
    public HomeTutorialBinding(ConstraintLayout root, Button btnTutorialAction, FrameLayout layoutHighlight,
                               ImageView line, RotationFloatingActionButton tutorialAddPhoto, TextView tvGuideline) {
        this.root = root;
        this.btnTutorialAction = btnTutorialAction;
        this.layoutHighlight = layoutHighlight;
        this.line = line;
        this.tutorialAddPhoto = tutorialAddPhoto;
        this.tvGuideline = tvGuideline;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
