/*
 * Binds the enhance screen's views to the view model's flows while the activity is at least
 * STARTED. Each flow gets its own collector inside repeatOnLifecycle, so all are cancelled when
 * the activity stops and relaunched when it starts again. Face updates rebuild the face controller
 * and reshape the option row; image flows feed the snap pad.
 */
package app.enhance.coroutine

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity

suspend fun EnhanceImageActivity.setupEvent() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            viewModel.beforeImageFlow.collect {
                if (it == null) return@collect
                binding.vSnapPad.setBeforeImage(it)
            }
        }
        launch {
            viewModel.facesFlow.collect {
                val faces = it.faces
                faceController.setAdditionalFaces(faces)
                faceController.requestModelBuild()

                var index = it.selectedIndex
                optionViews.forEach { textView ->
                    textView.setTextColor(ContextCompat.getColor(this@setupEvent, R.color.ink600))
                }
                // Index 0 leaves the options' visibility, text and listeners as they were, after
                // the color reset.
                if (index != 0) {
                    // Hide the option views from the given index onward
                    if (index <= optionViews.size) {
                        // Example: index 2 with four options shows options 0 and 1, labelled 1 and
                        // 2, and hides options 2 and 3.
                        for (i in optionViews.indices) {
                            optionViews[i].visibility = if (i < index) View.VISIBLE else View.GONE
                            optionViews[i].text = getString(R.string.editor_enhance_option_title, i + 1)
                        }
                    }
                    // Listeners are reattached even when index exceeds the option count.
                    optionViews.forEachIndexed { i, textView ->
                        textView.setOnClickListener(OptionClickListener(this@setupEvent, i))
                    }
                }
            }
        }
        launch {
            viewModel.sliderFlow.collect {
                if (it == null) return@collect
                binding.applyButton.setEnabled(true)
                binding.vSnapPad.setAfterImage(it, true)
            }
        }
        launch {
            viewModel.placeholderFlow.collect {
                if (it != null) {
                    binding.vSnapPad.setPlaceholder(it)
                    faceController.setOriginalImage(it)
                    faceController.requestModelBuild()
                }
            }
        }
        launch {
            viewModel.selectableFlow.collect {
                // A true value locks selection, disabling both face picking and the apply button.
                val selectable = !it
                faceController.setSelectable(selectable)
                binding.applyButton.setEnabled(selectable)
            }
        }
    }
}
