/*
 * Every call fetches the private preferences file through the application instance. Reads default
 * to null or 0, and writes use apply, so they save asynchronously.
 */
package utils

import android.content.Context
import android.content.SharedPreferences
import ixvelio.app.remove.IxveLioApplication

/**
 * The app's own preferences file, "snap_edit", with typed reads and writes.
 */
object AppPreferences {

    fun getPreferences(): SharedPreferences =
        IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)

    /** A user who has run the app before: the first session already ended (first_launch false). */
    fun isExistingUser(): Boolean = !getPreferences().getBoolean("first_launch", true)

    fun getString(preferences: SharedPreferences, key: String): String? = preferences.getString(key, null)

    fun putString(preferences: SharedPreferences, key: String, value: String?) {
        // A null value removes the key, as SharedPreferences treats putString with null.
        preferences.edit().putString(key, value).apply()
    }

    /**
     * A missing key reads as 0, the same as a stored 0.
     */
    fun getLong(preferences: SharedPreferences, key: String): Long = preferences.getLong(key, 0L)

    fun putLong(preferences: SharedPreferences, key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }
}
