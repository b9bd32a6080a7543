package com.android.facebook;

import android.app.Activity;

/**
 * Stand-in for com.android.facebook.ads, which is neither part of this app nor of an SDK it uses
 * (Meta's ads SDK is com.facebook.ads): HomeActivity.onCreate calls get(this) once, before
 * super.onCreate, and ignores the result. Nothing is known of what it does, so it does nothing.
 */
public final class ads {
    private ads() {
    }

    public static Object get(Activity activity) {
        return null;
    }
}
