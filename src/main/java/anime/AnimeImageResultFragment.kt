/*
 * Shows the selected anime result from the shared view model's state, with previous and next
 * buttons and a position label kept in step with the item list. Each state emission reloads the
 * image and works out again which buttons show and what the label says.
 */
package anime

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.remove.click.SpotlightNextClickListener
import app.remove.click.SpotlightPreviousClickListener
import coil.load
import ixvelio.app.remove.R
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import util.launchInViewLifecycle

/**
 * The image mode of the anime result screen: the selected result, with previous and next to move
 * through the results made.
 */
class AnimeImageResultFragment : Fragment(R.layout.fragment_anime_image_result) {

    /** The result screen's own view model, shared with it. */
    val viewModel: AnimeResultViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val image = ViewCompat.requireViewById<ImageView>(view, R.id.ivResult)
        val previous = ViewCompat.requireViewById<View>(view, R.id.btnPrevious)
        val next = ViewCompat.requireViewById<View>(view, R.id.btnNext)
        val position = ViewCompat.requireViewById<TextView>(view, R.id.tvPosition)
        previous.setOnClickListener(SpotlightPreviousClickListener(this, 1))
        next.setOnClickListener(SpotlightNextClickListener(this, 1))
        launchInViewLifecycle {
            viewModel.uiState.collectLatest { model ->
                val item = model.selectedItem
                image.load(item?.imageUrl)
                // indexOf uses data-class equality, so it is -1 when nothing is selected or the
                // selected item is no longer in the list; both buttons then hide and the label is
                // empty.
                val index = model.items.indexOf(item)
                previous.isVisible = index > 0
                next.isVisible = index != -1 && index < model.items.size - 1
                // Example: index 1 of 3 items shows 2/3, with both buttons visible.
                position.text = if (index == -1) "" else "${index + 1}/${model.items.size}"
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT_MODE = 0
    }
}
