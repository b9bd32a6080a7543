/*
 * Five-star rating dialog. The rating field holds the value, and setRating draws it by selecting
 * the first N star views. Stars 2 to 5 call setRating directly. Star 1 goes to ButtonClickListener
 * with code 1, and submit and close go to DialogClickListener and MultiActionClickListener, each
 * given this dialog.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import app.ui.ButtonClickListener
import app.ui.DialogClickListener
import app.ui.MultiActionClickListener
import ixvelio.app.remove.R

/** Five-star rating popup; submit is DialogClickListener kind 1 (5 stars: store, fewer: feedback e-mail). */
class RateAppDialog : DialogFragment() {

    @JvmField
    var rating: Int = 0

    @JvmField
    var onRated: (() -> Unit)? = null

    private val starIds = intArrayOf(R.id.ivStar1, R.id.ivStar2, R.id.ivStar3, R.id.ivStar4, R.id.ivStar5)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_rate_app, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.requireViewById<View>(view, R.id.ivStar1).setOnClickListener(ButtonClickListener(this, 1))
        for (stars in 2..5) {
            // stars - 1 turns a star count into its index in starIds, so 3 wires ivStar3.
            ViewCompat.requireViewById<View>(view, starIds[stars - 1]).setOnClickListener { setRating(stars) }
        }
        ViewCompat.requireViewById<View>(view, R.id.btnRateSubmit).setOnClickListener(DialogClickListener(this, 1))
        ViewCompat.requireViewById<View>(view, R.id.ibRateClose).setOnClickListener(MultiActionClickListener(this, 1))
        // Draws a rating that was set before the view existed, or that outlived an earlier view.
        setRating(rating)
    }

    fun setRating(stars: Int) {
        rating = stars
        // With no view, only the field changes, and onViewCreated draws it later.
        val root = view ?: return
        // Rating 3 selects indices 0 to 2 and clears 3 and 4. Rating 0 clears all five.
        starIds.forEachIndexed { index, id -> ViewCompat.requireViewById<View>(root, id).isSelected = index < stars }
    }
}
