/*
 * A share prompt whose share and close controls are wired to listener objects built with this
 * fragment and 1. onShared is a public nullable field that the host sets before showing.
 */
package app.remove.click

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/** Share-app popup: share is PopupActionClickListener kind 1, close PopupClickListener kind 1. */
class ShareAppDialogFragment : DialogFragment() {

    @JvmField
    var onShared: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_share_app, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.requireViewById<View>(view, R.id.btnShareApp).setOnClickListener(PopupActionClickListener(this, 1))
        ViewCompat.requireViewById<View>(view, R.id.ibShareClose).setOnClickListener(PopupClickListener(this, 1))
    }

    companion object {
        /**
         * A compile-time constant, so Java code reads it as a static field of this class.
         */
        const val DEFAULT_TYPE = 0
    }
}
