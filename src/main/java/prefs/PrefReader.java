/*
 * Gives Java callers a static method that passes every argument unchanged to the Kotlin function
 * in PreferencesKt. It only reads and never writes.
 */
package prefs;

import android.content.Context;

import preferences.PreferencesKt;

/** The stored int plus an increment, under the name Home uses (preferences.getIncrementedInt). */
public final class PrefReader {
    public static int readInt(Context context, String name, int mode, String key, int defaultValue, int increment) {
        return PreferencesKt.getIncrementedInt(context, name, mode, key, defaultValue, increment);
    }
}
