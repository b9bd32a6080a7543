/*
 * Two static helpers: one chains three strings into a new StringBuilder, and the other writes one
 * boolean into the named shared preferences file.
 */
package app.ui;

import ixvelio.app.remove.IxveLioApplication;

public final class PrefsUtils {
    public static StringBuilder concatStrings(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static void putSharedBoolean(IxveLioApplication app, String prefsName, int mode, String key, boolean value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // with no result reported.
        app.getSharedPreferences(prefsName, mode).edit().putBoolean(key, value).apply();
    }
}
