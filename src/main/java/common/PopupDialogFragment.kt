/*
 * Reusable popup dialog configured by setting its properties before it is shown; onViewCreated
 * reads them once into the layout. An empty title hides the title view, an imageRes of 0 hides the
 * image, and a null onNegative hides the negative button. onDismiss runs whenever the dialog
 * closes, whether from a button or any other way.
 */
package common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/** Message popup set up through its properties; a button dismisses it, then runs its action (no negative one if null). */
class PopupDialogFragment : DialogFragment() {
    /**
     * These are plain fields, not arguments, so a fragment recreated by the system comes back with
     * these defaults.
     */
    var title: String = ""
    var message: CharSequence = ""
    var onPositive: (() -> Unit)? = null
    var onNegative: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    var imageRes: Int = 0
    var gravity: Int = android.view.Gravity.CENTER

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_popup, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val image = ViewCompat.requireViewById<ImageView>(view, R.id.ivPopupImage)
        image.isVisible = imageRes != 0
        if (imageRes != 0) image.setImageResource(imageRes)
        ViewCompat.requireViewById<TextView>(view, R.id.tvPopupTitle).apply {
            text = title
            isVisible = title.isNotEmpty()
            // The property is read through this@ because, inside apply, gravity means the
            // TextView's own.
            gravity = this@PopupDialogFragment.gravity
        }
        ViewCompat.requireViewById<TextView>(view, R.id.tvPopupMessage).apply {
            text = message
            gravity = this@PopupDialogFragment.gravity
        }
        ViewCompat.requireViewById<Button>(view, R.id.btnPopupPositive).setOnClickListener {
            dismiss()
            onPositive?.invoke()
        }
        ViewCompat.requireViewById<Button>(view, R.id.btnPopupNegative).apply {
            isVisible = onNegative != null
            setOnClickListener {
                dismiss()
                onNegative?.invoke()
            }
        }
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }
}
