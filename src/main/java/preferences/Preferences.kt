package preferences

import android.content.Context

/**
 * The int stored under [key] in the preferences file [name], plus [increment]; [default] when unset.
 * Nothing is written.
 */
fun getIncrementedInt(context: Context, name: String, mode: Int, key: String, default: Int, increment: Int): Int =
    context.getSharedPreferences(name, mode).getInt(key, default) + increment
