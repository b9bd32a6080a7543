/*
 * Holds the image picker screen's views as final fields, all filled in one constructor call; it
 * looks nothing up itself and has no getRoot, so callers use root.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

/**
 * Views of layout activity_image_picker, looked up by hand in ImagePickerActivity.onCreate.
 * {@code rootLayout} is the root itself, under its id.
 */
public final class ActivityImagePickerBinding {
    public final ConstraintLayout root;
    /**
     * The native ad's views come as a nested binding rather than as single views.
     */
    public final LayoutNativeAdImagePickerBinding adView;
    public final ImageView divider;
    public final ImageButton ibBack;
    public final ImageView ivToggle;
    public final ConstraintLayout layoutAlbum;
    public final ConstraintLayout rootLayout;
    public final LinearLayout layoutSelectedAlbum;
    public final EpoxyRecyclerView rvAlbum;
    public final EpoxyRecyclerView rvGallery;
    public final Toolbar toolbar;
    public final TextView tvTitle;

    /**
     * Arguments are positional and several share a type, such as the two ConstraintLayouts
     * mid-list and the two EpoxyRecyclerViews, so a swapped pair compiles and only shows up at run
     * time; keep argument order equal to field order.
     */
    public ActivityImagePickerBinding(ConstraintLayout root, LayoutNativeAdImagePickerBinding adView, ImageView divider,
                                      ImageButton ibBack, ImageView ivToggle, ConstraintLayout layoutAlbum,
                                      ConstraintLayout rootLayout, LinearLayout layoutSelectedAlbum,
                                      EpoxyRecyclerView rvAlbum, EpoxyRecyclerView rvGallery, Toolbar toolbar,
                                      TextView tvTitle) {
        this.root = root;
        this.adView = adView;
        this.divider = divider;
        this.ibBack = ibBack;
        this.ivToggle = ivToggle;
        this.layoutAlbum = layoutAlbum;
        this.rootLayout = rootLayout;
        this.layoutSelectedAlbum = layoutSelectedAlbum;
        this.rvAlbum = rvAlbum;
        this.rvGallery = rvGallery;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }
}
