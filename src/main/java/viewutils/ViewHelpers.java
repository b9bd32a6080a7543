/*
 * Shares one static map of view animators, whose keys are held weakly so entries go with their
 * views, and forwards isLaidOut to ViewCompat.
 */
package viewutils;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/** androidx.core's ViewCompat under the name the code uses. */
public final class ViewHelpers {
    public static final WeakHashMap<View, ViewAnimator> animators = new WeakHashMap<>();

    public static final class Layouts {
        public static boolean isLaidOut(View view) {
            return ViewCompat.isLaidOut(view);
        }
    }
}
