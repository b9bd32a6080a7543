/*
 * A rating dialog created through newInstance, whose from-exit flag only changes the title. The
 * four rating buttons are wired to listener objects built with this fragment and 0. goToPage takes
 * a page number: it logs it, records in shared preferences that a rating was submitted, opens the
 * store listing or a feedback e-mail, then dismisses and runs onConfirm. The close button logs its
 * own event, dismisses and runs onCancel instead.
 */
package app.remove.click

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import mail.EmailHelper

/** Pages 3 and 4 ("not really", "okay") send feedback by e-mail, page 5 opens the Play listing; then onConfirm. Close: onCancel. */
class RatingDialogFragment : DialogFragment() {

    @JvmField
    var onConfirm: (() -> Unit)? = null

    @JvmField
    var onCancel: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_rating, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments, as on a fragment not built by newInstance, read as false and give the
        // normal title.
        val fromExit = arguments?.getBoolean(ARG_FROM_EXIT) ?: false
        ViewCompat.requireViewById<TextView>(view, R.id.tvRatingTitle)
            .setText(if (fromExit) R.string.rating_title_exit else R.string.rating_title)
        ViewCompat.requireViewById<View>(view, R.id.btnRatingBad).setOnClickListener(TutorialActionClickListener(this, 0))
        ViewCompat.requireViewById<View>(view, R.id.btnRatingOkay).setOnClickListener(SpotlightPreviousClickListener(this, 0))
        ViewCompat.requireViewById<View>(view, R.id.btnRatingGreat).setOnClickListener(SpotlightNextClickListener(this, 0))
        ViewCompat.requireViewById<View>(view, R.id.btnRatingRateNow).setOnClickListener(TutorialDismissClickListener(this, 0))
        // Only this button runs onCancel; a back press or outside tap dismisses the dialog without
        // either callback and without writing the submitted flag.
        ViewCompat.requireViewById<View>(view, R.id.ibRatingClose).setOnClickListener {
            Firebase.analytics.logEvent("POPUP_RATING_CLICK_CLOSE", Bundle())
            dismiss()
            onCancel?.invoke()
        }
    }

    fun goToPage(page: Int) {
        Firebase.analytics.logEvent("POPUP_RATING_GO_TO_PAGE", bundleOf("page" to page))
        // The flag is written for every page, including the e-mail pages, and before anything is
        // opened, so it is stored even if a start call below throws.
        IxveLioApplication.instance.getSharedPreferences("snap_edit", 0).edit()
            .putBoolean("submitted_rating", true).apply()
        // Pages at or above PAGE_STORE go to the store: page 5 opens the listing, while page 3 or
        // 4 takes the e-mail branch.
        if (page >= PAGE_STORE) {
            // The market scheme needs an installed store app to handle it; without one
            // ActivityNotFoundException is caught and the web listing is opened instead.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=ixvelio.app.remove")))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ixvelio.app.remove")))
            }
        } else {
            EmailHelper.sendEmail(requireContext(), "support@app.example", getString(R.string.rating_email_subject, "3.4.2"))
        }
        // Dismiss comes before the callback, so onConfirm runs with the dialog already closing.
        dismiss()
        onConfirm?.invoke()
    }

    companion object {
        /**
         * The arguments key; the flag lives in the bundle, so it survives recreation, unlike the
         * callbacks.
         */
        private const val ARG_FROM_EXIT = "from_exit"
        private const val PAGE_STORE = 5

        fun newInstance(fromExit: Boolean): RatingDialogFragment =
            RatingDialogFragment().apply { arguments = bundleOf(ARG_FROM_EXIT to fromExit) }
    }
}
