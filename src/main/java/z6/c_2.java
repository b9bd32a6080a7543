package z6;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Thin holder for androidx.viewbinding's ViewBindings under the name its callers use: h is
 * findChildViewById.
 */
public final class c_2 {
    private c_2() {
    }

    public static View h(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
