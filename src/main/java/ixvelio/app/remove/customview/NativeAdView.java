/*
 * Lays out four plain child views vertically in code and copies a native ad's text and icon into
 * them. The view owns the ad it shows: setting a different ad destroys the previous one, and
 * getNativeAd returns the current one.
 */
package ixvelio.app.remove.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Shows the assets of a native ad: its icon, headline, body and call to action.
 */
public class NativeAdView extends LinearLayout {

    public final ImageView iconView;
    public final TextView headlineView;
    public final TextView bodyView;
    public final TextView callToActionView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        this(context, null);
    }

    public NativeAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        iconView = new ImageView(context);
        headlineView = new TextView(context);
        bodyView = new TextView(context);
        callToActionView = new TextView(context);
        addView(iconView);
        addView(headlineView);
        addView(bodyView);
        addView(callToActionView);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    /** Shows the given ad's assets; the ad shown before is destroyed. */
    public void setNativeAd(NativeAd ad) {
        // The old ad is destroyed only on a change, so passing the same ad again keeps it alive.
        // The first call has nothing to destroy.
        if (nativeAd != null && nativeAd != ad) {
            nativeAd.destroy();
        }
        nativeAd = ad;
        // ad must be non-null, since its assets are read straight from it.
        headlineView.setText(ad.getHeadline());
        bodyView.setText(ad.getBody());
        callToActionView.setText(ad.getCallToAction());
        NativeAd.Image icon = ad.getIcon();
        // An ad without an icon clears the image instead of keeping the last ad's icon.
        iconView.setImageDrawable(icon != null ? icon.getDrawable() : null);
    }
}
