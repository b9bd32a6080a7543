/*
 * Image-picker screens share this base: once created, it collects the view model's pick events
 * only while the activity is at least started and routes each event to a UI action. Processing
 * shows the loading overlay, a cancel only hides it, each finished mode calls its overridable
 * hook, and failure calls the error hook. Subclasses override the hooks to move on after a pick.
 * isSampleImage is a plain flag that this class never reads itself.
 */
package base

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.remove.base.BaseActivity
import app.ui.event.PickEvent
import ixvelio.app.remove.R
import kotlinx.coroutines.launch
import media.MediaViewModel

/**
 * Base of the image picker: while started it follows the pick-up of the chosen image
 * ([MediaViewModel.pickEvent]), showing the loading overlay during it and calling the
 * onPickupImage* hook of the finished mode.
 */
abstract class AbsImagePickerActivity : BaseActivity() {

    abstract override val viewModel: MediaViewModel

    /** Whether the image being picked up is one of the suggested samples. */
    var isSampleImage = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Collection stops when the activity stops and starts again on each start, so no UI
            // call is made while it is in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.pickEvent.collect { event ->
                    when (event) {
                        PickEvent.ProcessingPickImage -> showLoading(getString(R.string.image_picker_loading))
                        PickEvent.ProcessPickObjectRemovalDone -> onPickupImageRemovalDone()
                        PickEvent.ProcessPickEnhanceDone -> onPickupImageEnhanceDone()
                        PickEvent.ProcessPickRestyleDone -> onPickupImageRestyleDone()
                        PickEvent.ProcessPickAnimeDone -> onPickupImageAnimeDone()
                        PickEvent.ProcessPickCancelled -> hideLoading()
                        PickEvent.ProcessPickFailed -> onPickupImageFailed()
                    }
                }
            }
        }
    }

    /**
     * The default hooks only hide the overlay; an override that skips super must hide it itself,
     * or the loading stays up.
     */
    open fun onPickupImageRemovalDone() = hideLoading()

    open fun onPickupImageEnhanceDone() = hideLoading()

    open fun onPickupImageRestyleDone() = hideLoading()

    open fun onPickupImageAnimeDone() = hideLoading()

    open fun onPickupImageFailed() = showErrorDialog()

    /** Tells the user the chosen image could not be opened. */
    fun showErrorDialog() {
        // Hidden first so that the dialog never appears over a loading overlay that is still
        // showing.
        hideLoading()
        AlertDialog.Builder(this)
            .setTitle(R.string.image_picker_error_title)
            .setMessage(R.string.image_picker_error_body)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
