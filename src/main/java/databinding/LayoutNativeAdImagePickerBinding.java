/*
 * Collects the picker's native ad views. The bind method casts the root to NativeAdView and finds
 * the call-to-action button, the content group, the icon, the body and the headline by id, then
 * passes them to the private constructor. Unlike the share binding, the lookups happen in bind
 * rather than the constructor, and there is no getRoot; callers read root directly.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.google.android.gms.ads.nativead.NativeAdView;

import ixvelio.app.remove.R;

/** Views of layout layout_native_ad_image_picker (the picker's native ad). */
public final class LayoutNativeAdImagePickerBinding {
    public final NativeAdView root;
    public final Button btnCallToAction;
    /**
     * A ConstraintLayout Group, so a single visibility change applies to every view it references.
     */
    public final Group groupContent;
    public final ImageView ivIcon;
    public final TextView tvBody;
    public final TextView tvHeadline;

    private LayoutNativeAdImagePickerBinding(NativeAdView root, Button btnCallToAction, Group groupContent,
                                             ImageView ivIcon, TextView tvBody, TextView tvHeadline) {
        this.root = root;
        this.btnCallToAction = btnCallToAction;
        this.groupContent = groupContent;
        this.ivIcon = ivIcon;
        this.tvBody = tvBody;
        this.tvHeadline = tvHeadline;
    }

    /**
     * A view that is not a NativeAdView makes the cast throw; an id missing from the layout gives
     * a null field.
     */
    public static LayoutNativeAdImagePickerBinding bind(View view) {
        return new LayoutNativeAdImagePickerBinding((NativeAdView) view,
                view.findViewById(R.id.btnCallToAction), view.findViewById(R.id.groupContent),
                view.findViewById(R.id.ivIcon), view.findViewById(R.id.tvBody), view.findViewById(R.id.tvHeadline));
    }
}
