/*
 * Wraps the Android context that signal sources read from, fixed at construction.
 */
package core;

import android.content.Context;

/** What signal sources are read with. */
public final class SignalContext {
    public final Context context;

    public SignalContext(Context context) {
        this.context = context;
    }
}
