/*
 * Builds a plain alert dialog whose OK button dismisses it. The onCreate method adds one to the
 * shared counter in the snap_edit preferences.
 */
package guideline

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R

/**
 * Tips for picking a photo for an anime style, shown by the image picker in anime mode while
 * SHOW_ANIME_IMAGE_PICKER_GUIDELINE_COUNTER is below 2. Each showing counts once.
 */
class AnimeGuidelineDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Counted when first created, not again after a recreation.
        if (savedInstanceState == null) {
            val prefs = IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
            // A missing key reads as 0, so the first showing stores 1 and the second stores 2,
            // which ends the showings.
            val shown = prefs.getInt(COUNTER_KEY, 0) + 1
            // The apply call writes in the background, so onCreate does not wait for the disk.
            prefs.edit().putInt(COUNTER_KEY, shown).apply()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.anime_guideline_title)
            .setMessage(R.string.anime_guideline_body)
            .setPositiveButton(R.string.anime_guideline_ok) { _, _ -> dismiss() }
            .create()

    companion object {
        const val COUNTER_KEY = "SHOW_ANIME_IMAGE_PICKER_GUIDELINE_COUNTER"
    }
}
