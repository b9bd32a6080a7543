package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads load callback: one ad, or why none came. */
public interface AdLoadCallback<T> {
    void onAdLoaded(T ad);

    /**
     * Gets a plain message, where the real callback gets a LoadAdError.
     */
    void onAdFailedToLoad(String message);
}
