/*
 * Writes one int; apply saves asynchronously while readers see the new value at once.
 */
package storage

import android.content.Context

/** Stores [value] under [key] in the preferences file [name]. */
fun putInt(context: Context, name: String, mode: Int, key: String, value: Int) {
    context.getSharedPreferences(name, mode).edit().putInt(key, value).apply()
}
