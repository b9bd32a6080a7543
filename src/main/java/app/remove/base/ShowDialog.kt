package app.remove.base

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import common.PopupDialogFragment

/**
 * Shows a popup with [title] and [body]; its button runs [onConfirm] with RESULT_OK. The popup can't
 * be cancelled otherwise.
 */
fun FragmentActivity.showDialog(title: String, body: String, onConfirm: (Int?) -> Unit) {
    val dialog = PopupDialogFragment()
    dialog.title = title
    dialog.message = body
    dialog.onPositive = { onConfirm(Activity.RESULT_OK) }
    dialog.isCancelable = false
    dialog.show(supportFragmentManager, "PopupDialogFragment")
}
