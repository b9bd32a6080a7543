/*
 * Registers the gallery launcher while the fragment is constructed, as registerForActivityResult
 * requires before creation, and launches it only on a fresh onCreate. The pick reaches the view
 * model through the callback, and the fragment listens to pickResult. Each emission, even a null
 * one, ends with the fragment removing itself.
 */
package pickerscreens

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.core.AlbumPickerHandler
import gallery.GalleryViewModel
import ixvelio.app.remove.screen.picker.ImagePickerController
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A fragment without a view that picks an image from the system gallery. Added to a host that is
 * an [ImagePickerController.ImagePickerListener] (the image picker), it opens the gallery; the
 * result goes through [AlbumPickerHandler] to [GalleryViewModel], and a picked image is handed to
 * the host like a gallery tap. Either way the fragment then removes itself.
 */
class ImageSourceFragment : Fragment() {

    val viewModel: GalleryViewModel by viewModel()

    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        @Suppress("UNCHECKED_CAST") (AlbumPickerHandler(this) as ActivityResultCallback<ActivityResult>)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // launchWhenStarted pauses collection while the fragment is stopped, so the host is told
        // about a pick only while the fragment is at least started.
        lifecycleScope.launchWhenStarted {
            viewModel.pickResult.collect { uri ->
                if (uri != null) {
                    (activity as? ImagePickerController.ImagePickerListener)?.onImageSelected(uri, false)
                }
                // commitAllowingStateLoss lets the removal go through even after the host has
                // saved its state, where a plain commit would throw.
                parentFragmentManager.beginTransaction().remove(this@ImageSourceFragment).commitAllowingStateLoss()
            }
        }
        // A recreated fragment is already waiting for the gallery's result.
        if (savedInstanceState == null) {
            galleryLauncher.launch(
                Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            )
        }
    }

    companion object {
        /** Request code of the gallery pick. */
        const val REQUEST_ID = 1001
    }
}
