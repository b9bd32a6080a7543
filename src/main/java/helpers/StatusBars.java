/*
 * Passes the activity, the colour resource and the light-bar flag unchanged to StatusBarUtils,
 * giving Home a shorter entry point.
 */
package helpers;

import android.app.Activity;

import app.remove.util.StatusBarUtils;

/** The status bar colour helper under the name Home uses. */
public final class StatusBars {
    public static void setColor(Activity activity, int colorRes, boolean lightBar) {
        StatusBarUtils.setStatusBarColor(activity, colorRes, lightBar);
    }
}
