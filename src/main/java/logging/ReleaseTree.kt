/*
 * Timber tree that filters by priority and writes directly with Log.println.
 */
package logging

import android.util.Log
import timber.log.Timber

/**
 * The Timber tree planted in production: only warnings and errors reach the system log.
 */
class ReleaseTree : Timber.Tree() {
    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= Log.WARN

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // A null tag is replaced by a fixed app tag.
        Log.println(priority, tag ?: "IxveLio", message)
    }
}
