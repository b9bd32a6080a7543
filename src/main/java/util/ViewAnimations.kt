/*
 * One extension fades a view to transparent; a cancelled animation does not run onEnd.
 */
package util

import android.view.View

/**
 * Fades this view out over [duration] ms, then runs [onEnd] (once, on the main thread).
 */
fun View.animateOut(duration: Long, onEnd: () -> Unit) {
    animate().alpha(0f).setDuration(duration).withEndAction { onEnd() }.start()
}
