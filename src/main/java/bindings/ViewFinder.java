/*
 * Forwards to ViewBindings.findChildViewById; the result is null when no child has the id.
 */
package bindings;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** View-binding lookup under the name the code uses. */
public final class ViewFinder {
    public static View findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
