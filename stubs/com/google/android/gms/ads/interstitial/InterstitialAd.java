package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Stand-in for a Google Mobile Ads full-screen ad. The ad network can't be reached here, so a
 * load always reports that no ad came.
 */
public abstract class InterstitialAd {
    /** Shows the ad over the activity; {@code onDismissed} runs when it closes. */
    public abstract void show(Activity activity, Runnable onDismissed);

    /**
     * Always fails at once, inside this call and with no request; the real load fetches an ad and
     * calls back later.
     */
    public static void load(Context context, String adUnitId, AdLoadCallback<InterstitialAd> callback) {
        callback.onAdFailedToLoad("No ad network for " + adUnitId);
    }
}
