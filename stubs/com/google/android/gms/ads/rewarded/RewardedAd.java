package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Stand-in for a Google Mobile Ads rewarded ad. The ad network can't be reached here, so a load
 * always reports that no ad came.
 */
public abstract class RewardedAd {
    /** Shows the ad; {@code onRewarded} runs if it was watched to the end, then {@code onDismissed}. */
    public abstract void show(Activity activity, Runnable onRewarded, Runnable onDismissed);

    public static void load(Context context, String adUnitId, AdLoadCallback<RewardedAd> callback) {
        // Always fails at once, with no request; the real load fetches an ad and calls back later.
        callback.onAdFailedToLoad("No ad network for " + adUnitId);
    }
}
