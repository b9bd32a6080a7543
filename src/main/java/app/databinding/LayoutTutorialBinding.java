/*
 * Holds the tutorial layout's views, looked up by id under a root that is already inflated. bind
 * neither inflates nor checks anything. findViewById returns null for an id that is not under
 * root, so any field but root may be null.
 */
package app.databinding;

import android.view.View;

import ixvelio.app.remove.R;

/** Views of layout layout_tutorial. */
public final class LayoutTutorialBinding {
    public final View root;
    public final View brushTutorialView;
    public final View vBrushSpotlight;
    public final View vBrushDismiss;
    public final View autoAiTutorialView;
    public final View vAutoAiSpotlight;
    public final View tvTutorialButton;

    private LayoutTutorialBinding(View root) {
        this.root = root;
        brushTutorialView = root.findViewById(R.id.brushTutorialView);
        vBrushSpotlight = root.findViewById(R.id.vBrushSpotlight);
        vBrushDismiss = root.findViewById(R.id.vBrushDismiss);
        autoAiTutorialView = root.findViewById(R.id.autoAiTutorialView);
        vAutoAiSpotlight = root.findViewById(R.id.vAutoAiSpotlight);
        tvTutorialButton = root.findViewById(R.id.tvTutorialButton);
    }

    public static LayoutTutorialBinding bind(View root) {
        return new LayoutTutorialBinding(root);
    }
}
