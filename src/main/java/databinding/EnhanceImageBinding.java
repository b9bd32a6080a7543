/*
 * Binds the enhance screen's views: inflate builds activity_enhance_image with no parent, bind
 * casts its root to LinearLayout, and the constructor looks up each child by id once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyRecyclerView;

import app.enhance.view.SnapPadView;
import ixvelio.app.remove.R;

/**
 * Views of layout activity_enhance_image (the enhance screen), looked up by hand.
 */
public final class EnhanceImageBinding {
    private final LinearLayout rootView;
    public final ImageView ivBack;
    public final TextView actionButton;
    public final TextView applyButton;
    public final SnapPadView vSnapPad;
    public final TextView vUnlockPro;
    public final EpoxyRecyclerView rvFaces;
    /**
     * The four options and the two zoom choices are plain TextViews told apart only by their ids.
     */
    public final TextView option1;
    public final TextView option2;
    public final TextView option3;
    public final TextView option4;
    /**
     * The zoom buttons are held as plain View, so anything beyond View methods needs a cast.
     */
    public final View zoom2xButton;
    public final View zoom4xButton;
    public final TextView zoom2xOption;
    public final TextView zoom4xOption;

    /**
     * findViewById returns null for an id absent from the layout, and a view of the wrong class
     * throws ClassCastException here, at construction.
     */
    private EnhanceImageBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.ivBack = rootView.findViewById(R.id.ivBack);
        this.actionButton = rootView.findViewById(R.id.actionButton);
        this.applyButton = rootView.findViewById(R.id.applyButton);
        this.vSnapPad = rootView.findViewById(R.id.vSnapPad);
        this.vUnlockPro = rootView.findViewById(R.id.vUnlockPro);
        this.rvFaces = rootView.findViewById(R.id.rvFaces);
        this.option1 = rootView.findViewById(R.id.option1);
        this.option2 = rootView.findViewById(R.id.option2);
        this.option3 = rootView.findViewById(R.id.option3);
        this.option4 = rootView.findViewById(R.id.option4);
        this.zoom2xButton = rootView.findViewById(R.id.zoom2xButton);
        this.zoom4xButton = rootView.findViewById(R.id.zoom4xButton);
        this.zoom2xOption = rootView.findViewById(R.id.zoom2xOption);
        this.zoom4xOption = rootView.findViewById(R.id.zoom4xOption);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static EnhanceImageBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's XML layout_ attributes are dropped, and it takes the params
        // of the parent it is later added to.
        return bind(inflater.inflate(R.layout.activity_enhance_image, null, false));
    }

    public static EnhanceImageBinding bind(View view) {
        // A root that is not a LinearLayout throws ClassCastException.
        return new EnhanceImageBinding((LinearLayout) view);
    }
}
