/*
 * Binds the restyle screen's views: inflate builds activity_restyle with no parent and passes its
 * root to bind, which casts it, and the constructor looks up each child by id once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.enhance.view.SnapPadView;
import ixvelio.app.remove.R;

/**
 * Views of layout activity_restyle (the restyle screen), looked up by hand.
 */
public final class ActivityRestyleBinding {
    private final FrameLayout rootView;
    public final ImageView ivBack;
    public final TextView btnCompare;
    public final TextView btnSave;
    public final SnapPadView vSnapPad;
    public final RecyclerView rvEffects;
    public final View blockView;

    /**
     * findViewById returns null for an id missing from the layout, and a view of another class
     * throws ClassCastException at its assignment here.
     */
    private ActivityRestyleBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.ivBack = rootView.findViewById(R.id.ivBack);
        this.btnCompare = rootView.findViewById(R.id.btnCompare);
        this.btnSave = rootView.findViewById(R.id.btnSave);
        this.vSnapPad = rootView.findViewById(R.id.vSnapPad);
        this.rvEffects = rootView.findViewById(R.id.rvEffects);
        this.blockView = rootView.findViewById(R.id.blockView);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityRestyleBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's XML layout_ attributes are dropped, and it takes the params
        // of whatever parent it is later added to.
        return bind(inflater.inflate(R.layout.activity_restyle, null, false));
    }

    public static ActivityRestyleBinding bind(View view) {
        // A root that is not a FrameLayout throws ClassCastException.
        return new ActivityRestyleBinding((FrameLayout) view);
    }
}
