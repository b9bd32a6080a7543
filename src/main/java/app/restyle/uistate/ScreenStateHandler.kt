/*
 * Renders each UiState onto the restyle screen. It swaps the image in vSnapPad, toggles the save
 * and compare buttons, rebuilds the effects list and shows or hides loading. When a result path
 * arrives, it updates the saved-image counters, shows the result and clears resultPath in the view
 * model.
 */
package app.restyle.uistate

import android.content.Context
import android.view.View
import coil.imageLoader
import coil.request.ImageRequest
import extensions.orFalse
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import preferences.getIncrementedInt
import restyle.RestyleViewModel
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.screen.restyle.RestyleActivity
import storage.putInt

class ScreenStateHandler(private val activity: RestyleActivity) :
    FlowCollector<RestyleViewModel.UiState> {
    override suspend fun emit(value: RestyleViewModel.UiState): Unit = with(activity) {
        with(value) {
            binding.run {
                // The tag holds the path of the image currently shown, so it is only reloaded on change
                if (originalPath.isNotEmpty() && restylePath.isEmpty()
                    && vSnapPad.tag != originalPath
                ) {
                    // Resets vSnapPad's engine before the original image is loaded into it.
                    vSnapPad.engine.clear()
                    vSnapPad.run {
                        val file = File(originalPath)
                        val loader = activity.imageLoader.newBuilder()
                            .crossfade(true)
                            .build()
                        loader.enqueue(
                            ImageRequest.Builder(context)
                                .data(file)
                                .target(this)
                                .build()
                        )
                        // Setting the tag right after enqueueing makes a repeated state with the
                        // same path skip a second load, even while the first load is still
                        // running.
                        vSnapPad.tag = originalPath
                    }
                } else if (restylePath.isNotEmpty() && vSnapPad.tag != restylePath) {
                    // The first branch requires restylePath to be empty, so once a restyled path
                    // exists it replaces the original image.
                    vSnapPad.engine.clear()
                    vSnapPad.run {
                        val file = File(restylePath)
                        val loader = activity.imageLoader.newBuilder()
                            .crossfade(true)
                            .build()
                        loader.enqueue(
                            ImageRequest.Builder(context)
                                .data(file)
                                .target(this)
                                .build()
                        )
                        vSnapPad.tag = restylePath
                    }
                }
                // Saving and comparing only apply once a restyled image exists.
                btnSave.isEnabled = restylePath.isNotEmpty()
                btnCompare.visibility = if (restylePath.isNotEmpty()) View.VISIBLE else View.GONE
                // An empty effects list leaves the current adapter in place; otherwise a new
                // adapter is built on every emission.
                if (effects.isNotEmpty()) {
                    val adapter2 = EffectAdapter(effects, effectId, activity)
                    rvEffects.adapter = adapter2
                }
                // Checking for an added LoadingDialogFragment stops repeated loading states from
                // showing the dialog a second time.
                if (isLoading && !supportFragmentManager.findFragmentByTag("LoadingDialogFragment")?.isAdded.orFalse()) {
                    blockView.visibility = View.VISIBLE
                    // With no message resource, the dialog gets an empty message.
                    val message = loadingMessageResId?.let { getString(it) } ?: ""
                    showLoading(message)
                } else if (!isLoading) {
                    blockView.visibility = View.GONE
                    hideLoading()
                }
                resultPath?.let {
                    // SAVED_IMAGE_COUNT is read with getIncrementedInt and written back with
                    // putInt only when skipSavedCount is false, while SAVED_RESTYLE_IMAGE_COUNT
                    // below is updated for every result.
                    if (!skipSavedCount) {
                        val savedImageCount = getIncrementedInt(
                            IxveLioApplication.instance,
                            "snap_edit", Context.MODE_PRIVATE,
                            "SAVED_IMAGE_COUNT", 0, 1
                        )
                        putInt(
                            IxveLioApplication.instance,
                            "snap_edit", Context.MODE_PRIVATE,
                            "SAVED_IMAGE_COUNT", savedImageCount
                        )
                        onImageSaved()
                    }
                    val savedImageCount = getIncrementedInt(
                        IxveLioApplication.instance,
                        "snap_edit", Context.MODE_PRIVATE,
                        "SAVED_RESTYLE_IMAGE_COUNT", 0, 1
                    )
                    putInt(
                        IxveLioApplication.instance,
                        "snap_edit", Context.MODE_PRIVATE,
                        "SAVED_RESTYLE_IMAGE_COUNT", savedImageCount
                    )
                    // Clearing resultPath after showing the result makes this block run once per
                    // result: the next emission carries null and skips the counting and showing.
                    showResult(it, null, null)
                    viewModel.run {
                        mutableUiState.update {
                            it.copy(resultPath = null)
                        }
                    }
                }

            }


        }
    }
}
