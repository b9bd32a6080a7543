/*
 * A bottom sheet that inflates the limit layout and wires its three controls to listener objects
 * built with this fragment and 1. The two nullable callbacks are public for the host to set before
 * showing.
 */
package app.remove.click

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import app.remove.ui.ActionClickListener
import app.remove.ui.PopupClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ixvelio.app.remove.R

/** Download limit reached: watch an ad, subscribe or close (kind-1 listeners, each dismisses first). */
class PopupLimitDialogFragment : BottomSheetDialogFragment() {

    @JvmField
    var onWatchAds: (() -> Unit)? = null

    @JvmField
    var onSubscribeClick: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_limit_download, container, false)

    /**
     * Wiring happens here, after onCreateView has returned the layout; requireViewById throws if
     * an id is absent instead of returning null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.requireViewById<View>(view, R.id.btnLimitWatchAds).setOnClickListener(app.ui.ActionClickListener(this, 1))
        ViewCompat.requireViewById<View>(view, R.id.btnLimitSubscribe).setOnClickListener(ActionClickListener(this, 1))
        ViewCompat.requireViewById<View>(view, R.id.ibLimitClose).setOnClickListener(PopupClickListener(this, 1))
    }
}
