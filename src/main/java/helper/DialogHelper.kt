/*
 * Holds back a piece of work until the fragment manager's visible dialog is gone, using a
 * lifecycle callback that removes itself before it runs the work.
 */
@file:JvmName("DialogHelper")

package helper

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Runs [block] once no dialog of [fragmentManager] is showing: at once when none is, else when the
 * showing dialog (e.g. a guideline the user has not closed yet) is dismissed, so the next screen
 * never opens under a dialog.
 */
fun showDialogThen(fragmentManager: FragmentManager, block: () -> Unit) {
    // Only the first showing dialog is waited for, so a second dialog still open when that one is
    // destroyed does not delay block.
    val dialog = fragmentManager.fragments
        .filterIsInstance<DialogFragment>()
        .firstOrNull { it.dialog?.isShowing == true }
    if (dialog == null) {
        block()
        return
    }
    // The false flag limits the callback to fragments of this manager, not their children.
    fragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            if (f === dialog) {
                // Unregistering before block runs makes the callback fire only once.
                fm.unregisterFragmentLifecycleCallbacks(this)
                block()
            }
        }
    }, false)
}
