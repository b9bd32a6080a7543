/*
 * Java-callable pass-through: every argument goes unchanged to the Kotlin storage putInt.
 */
package base;

import android.content.Context;

import storage.StorageKt;

/** Stores an int, under the name Home uses (storage.putInt). */
public final class PrefWriter {
    public static void putInt(Context context, String name, int mode, String key, int value) {
        StorageKt.putInt(context, name, mode, key, value);
    }
}
