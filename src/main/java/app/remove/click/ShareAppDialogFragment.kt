package app.remove.click

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/**
 * Asks the user to share the app: share (PopupActionClickListener kind 1) opens the system share
 * sheet with the app link, runs [onShared] and marks "submitted_sharing"; close (PopupClickListener
 * kind 1) only dismisses.
 */
class ShareAppDialogFragment : DialogFragment() {

    @JvmField
    var onShared: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_share_app, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btnShareApp).setOnClickListener(PopupActionClickListener(this, 1))
        view.findViewById<View>(R.id.ibShareClose).setOnClickListener(PopupClickListener(this, 1))
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
