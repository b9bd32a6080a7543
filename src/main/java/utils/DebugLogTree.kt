/*
 * A Timber tree that writes each line through Log.println at its own priority, folding the Timber
 * tag, if any, into the message.
 */
package utils

import android.util.Log
import timber.log.Timber

/**
 * The extra Timber tree of non-production builds: every line, of every level, to the system log
 * under one tag, so a build's whole log can be filtered at once.
 */
object DebugLogTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Log.println(priority, "IxveLioDebug", if (tag != null) "$tag: $message" else message)
    }
}
