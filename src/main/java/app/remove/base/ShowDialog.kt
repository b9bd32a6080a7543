package app.remove.base

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import common.PopupDialogFragment

/** A popup with [title] and [body] whose only way out, its button, runs [onConfirm] with RESULT_OK. */
fun FragmentActivity.showDialog(title: String, body: String, onConfirm: (Int?) -> Unit) {
    val dialog = PopupDialogFragment()
    dialog.title = title
    dialog.message = body
    dialog.onPositive = { onConfirm(Activity.RESULT_OK) }
    dialog.isCancelable = false
    dialog.show(supportFragmentManager, "PopupDialogFragment")
}
