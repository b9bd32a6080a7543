/*
 * Two static helpers that set a view to VISIBLE, or to GONE, which also frees its layout space.
 */
package app.remove.util;

import android.view.View;

/** Shows or removes a view. */
public final class ViewExtensions {
    private ViewExtensions() {
    }

    public static void visible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void gone(View view) {
        view.setVisibility(View.GONE);
    }
}
