package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Stand-in for a Google Mobile Ads native ad (the ad network can't be reached here): the assets
 * a native ad view shows.
 */
public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract void destroy();

    /** The ad network can't be reached here, so a load always reports that no ad came. */
    public static void load(Context context, String adUnitId, AdLoadCallback<NativeAd> callback) {
        // The failure is reported synchronously, before load returns, while real ad loads report
        // their result asynchronously.
        callback.onAdFailedToLoad("No ad network for " + adUnitId);
    }

    /** An image asset of the ad. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
