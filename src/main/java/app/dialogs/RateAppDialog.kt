package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.ButtonClickListener
import app.ui.DialogClickListener
import app.ui.MultiActionClickListener
import ixvelio.app.remove.R

/**
 * Five-star rating popup. Submit (DialogClickListener kind 1) sends 5 stars to the store listing
 * and fewer to a feedback e-mail, then runs [onRated]; with no star chosen it only asks for one.
 */
class RateAppDialog : DialogFragment() {

    @JvmField
    var rating: Int = 0

    @JvmField
    var onRated: (() -> Unit)? = null

    private val starIds = intArrayOf(R.id.ivStar1, R.id.ivStar2, R.id.ivStar3, R.id.ivStar4, R.id.ivStar5)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_rate_app, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.ivStar1).setOnClickListener(ButtonClickListener(this, 1))
        for (stars in 2..5) {
            view.findViewById<View>(starIds[stars - 1]).setOnClickListener { setRating(stars) }
        }
        view.findViewById<View>(R.id.btnRateSubmit).setOnClickListener(DialogClickListener(this, 1))
        view.findViewById<View>(R.id.ibRateClose).setOnClickListener(MultiActionClickListener(this, 1))
        setRating(rating)
    }

    /**
     * Chooses [stars] stars: the first [stars] star views show as selected.
     */
    fun setRating(stars: Int) {
        rating = stars
        val root = view ?: return
        starIds.forEachIndexed { index, id -> root.findViewById<View>(id).isSelected = index < stars }
    }
}
