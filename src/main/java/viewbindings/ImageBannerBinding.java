/*
 * Holds five views of one layout that the caller has already found. Nothing is looked up here:
 * each reference is stored exactly as passed, and a null stays null. getRoot returns the same
 * object as the public root field, so callers can use either and always get the same view.
 */
package viewbindings;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of layout layout_home_image_banner, included in activity_home as imgBanner and looked up
 * by hand in HomeActivity.onCreate.
 */
public final class ImageBannerBinding {
    public final ConstraintLayout root;
    public final LinearLayout containerAutomatic;
    public final LinearLayout containerFree;
    public final LinearLayout containerQuality;
    public final ImageView imvBanner;

    public ImageBannerBinding(ConstraintLayout root, LinearLayout containerAutomatic, LinearLayout containerFree,
                              LinearLayout containerQuality, ImageView imvBanner) {
        this.root = root;
        this.containerAutomatic = containerAutomatic;
        this.containerFree = containerFree;
        this.containerQuality = containerQuality;
        this.imvBanner = imvBanner;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
