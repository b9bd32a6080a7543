package common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/**
 * A message popup set up through its properties before it is shown: an optional image and title,
 * the message, a positive button and, when [onNegative] is set, a negative one. Either button
 * dismisses the popup before running its action.
 */
class PopupDialogFragment : DialogFragment() {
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
        val image = view.findViewById<ImageView>(R.id.ivPopupImage)
        image.isVisible = imageRes != 0
        if (imageRes != 0) image.setImageResource(imageRes)
        view.findViewById<TextView>(R.id.tvPopupTitle).apply {
            text = title
            isVisible = title.isNotEmpty()
            gravity = this@PopupDialogFragment.gravity
        }
        view.findViewById<TextView>(R.id.tvPopupMessage).apply {
            text = message
            gravity = this@PopupDialogFragment.gravity
        }
        view.findViewById<Button>(R.id.btnPopupPositive).setOnClickListener {
            dismiss()
            onPositive?.invoke()
        }
        view.findViewById<Button>(R.id.btnPopupNegative).apply {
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
