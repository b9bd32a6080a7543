package app.remove.click

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.remove.ui.ActionClickListener
import app.remove.ui.PopupClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ixvelio.app.remove.R

/**
 * The free download limit is reached: watch an ad (app.ui.ActionClickListener kind 1, then
 * [onWatchAds]), subscribe (app.remove.ui.ActionClickListener kind 1, then [onSubscribeClick]) or
 * close (app.remove.ui.PopupClickListener kind 1). Each button dismisses the sheet first.
 */
class PopupLimitDialogFragment : BottomSheetDialogFragment() {

    @JvmField
    var onWatchAds: (() -> Unit)? = null

    @JvmField
    var onSubscribeClick: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_limit_download, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btnLimitWatchAds).setOnClickListener(app.ui.ActionClickListener(this, 1))
        view.findViewById<View>(R.id.btnLimitSubscribe).setOnClickListener(ActionClickListener(this, 1))
        view.findViewById<View>(R.id.ibLimitClose).setOnClickListener(PopupClickListener(this, 1))
    }
}
