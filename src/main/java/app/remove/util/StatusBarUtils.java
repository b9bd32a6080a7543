/*
 * A static helper that sets an activity's status bar colour and flips only the light-status-bar
 * bit of the decor view's system UI flags.
 */
package app.remove.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

/** Colours the status bar of a screen. */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /**
     * Sets the status bar to the colour resource; lightBar gives dark icons (for a light colour),
     * otherwise the icons are light.
     */
    public static void setStatusBarColor(Activity activity, int colorRes, boolean lightBar) {
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decorView = window.getDecorView();
        // Reads the current flags and changes one bit, so any other flags already set are kept.
        int flags = decorView.getSystemUiVisibility();
        if (lightBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Masking out the one bit leaves all other flags as they were.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
