/*
 * Forwards drawable loading to ContextCompat.getDrawable and exposes LOCK, a shared monitor
 * object.
 */
package contextutils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** androidx.core's ContextCompat under the name the code uses. */
public final class ContextHelper {
    public static final Object LOCK = new Object();

    public static final class DrawableLoader {
        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }
}
