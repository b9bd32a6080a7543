/*
 * Lets the user pick an image from a device album or the camera, then returns it to the caller or
 * starts the screen for the feature named by the "FEATURE" extra. Album lists from the view model
 * feed AlbumPickerController. Choosing an album cancels the previous image job and streams that
 * album's paged images into ImagePickerController's three-column grid. Every pick, whether from
 * the grid, the camera or the gallery, goes through onImageSelected, which may show an ad or a
 * dialog before sendResult. The binding exists only from onCreate until onDestroy, so every
 * binding!! access relies on running inside that window.
 */
package ixvelio.app.remove.screen.picker

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import base.AbsImagePickerActivity
import app.remove.click.PermissionDialogFragment
import app.remove.click.PremiumPopupFragment
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.single.BasePermissionListener
import config.RemoteConfig
import databinding.ActivityImagePickerBinding
import databinding.LayoutNativeAdImagePickerBinding
import guideline.AnimeGuidelineDialog
import helper.showDialogThen
import media.Album
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity
import ixvelio.app.remove.screen.editor.EditPhotoActivity
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import ixvelio.app.remove.screen.restyle.RestyleActivity
import timber.log.Timber
import util.getContentUri
import extensions.orFalse
import media.MediaViewModel as ImagePickerViewModel
import java.io.File
import java.io.IOException
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Job

class ImagePickerActivity : AbsImagePickerActivity(), ImagePickerController.ImagePickerListener, AlbumPickerController.AlbumSelectListener {

    /**
     * Set in onCreate and cleared in onDestroy. Callbacks that can arrive late, such as the native
     * ad load, must check it for null instead of using binding!!.
     */
    @JvmField var binding: ActivityImagePickerBinding? = null
    private lateinit var imagePickerController: ImagePickerController
    private lateinit var albumPickerController: AlbumPickerController
    private var imagesJob: Job? = null
    private var pagingJob: Job? = null
    private var constraintSet: ConstraintSet? = null
    override val viewModel: ImagePickerViewModel by viewModel()
    private var permissionDialog: PermissionDialogFragment? = null

    /**
     * Reads the temp file stored by onCameraRequested, because the camera writes to EXTRA_OUTPUT
     * and returns no image data. A cancelled capture leaves the picker unchanged.
     */
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            viewModel.cameraPhotoFile?.let { onImageSelected(Uri.fromFile(it), false) }
        }
    }

    /**
     * A missing extra falls back to "REMOVAL". sendResult sends any value it does not recognise to
     * the restyle path.
     */
    private val imagePickerType by lazy { intent.getStringExtra("FEATURE") ?: "REMOVAL" }

    /**
     * The chosen feature screen's result is passed straight back to whoever opened the picker, and
     * the picker closes. A cancelled edit returns the user to the grid instead.
     */
    private val editLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            setResult(RESULT_OK, result.data)
            finish()
        }
    }

    /**
     * The result code is not checked. A cancel normally carries no data, so the let block is
     * skipped and nothing is selected.
     */
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        result.data?.data?.let { onImageSelected(it, false) }
    }

    /**
     * launchWhenResumed holds the dialog and the launch until the activity is resumed, so neither
     * runs while the activity is in the background.
     */
    override fun onPickupImageAnimeDone() {
        hideLoading()
        lifecycleScope.launchWhenResumed {
            showDialogThen(supportFragmentManager) {
                editLauncher.launch(Intent(this@ImagePickerActivity, AnimeResultActivity::class.java).apply {
                    putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
                })
            }
        }
    }

    override fun onPickupImageRemovalDone() {
        hideLoading()
        editLauncher.launch(Intent(this@ImagePickerActivity, EditPhotoActivity::class.java).apply {
            putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
        })
    }

    override fun onPickupImageRestyleDone() {
        super.onPickupImageRestyleDone()
        hideLoading()
        editLauncher.launch(Intent(this@ImagePickerActivity, RestyleActivity::class.java).apply {
            putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
        })
    }

    override fun onPickupImageEnhanceDone() {
        super.onPickupImageEnhanceDone()
        hideLoading()
        editLauncher.launch(Intent(this@ImagePickerActivity, EnhanceImageActivity::class.java).apply {
            putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
        })
    }

    override fun onPickupImageFailed() {
        showErrorDialog()
    }

    /**
     * Creates a temporary file for the camera to write the image to,
     * and then launches the camera app with a content URI for that file.
     */
    override fun onCameraRequested() {
        // Set before leaving for the camera app, so that returning does not trigger an app-open
        // ad.
        AdsService.skipNextAppOpenAd = true
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // If no app can handle the capture intent, the method does nothing.
        if (intent.resolveActivity(packageManager) != null) {
            val photoFile = try {
                // A null suffix gives Java's default ".tmp". The file is kept on the view model so
                // that cameraLauncher can read it after the camera returns.
                File.createTempFile(
                    "snap_edit_camera",
                    null,
                    viewModel.contextProvider.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                ).also { viewModel.cameraPhotoFile = it }
            } catch (e: IOException) {
                Timber.tag("LogService").e(e, "Unable to create camera temp file")
                null
            }

            if (photoFile != null) {
                // A content URI is used instead of a file URI so that the external camera app can
                // be granted write access to the file.
                val photoUri = getContentUri(this, photoFile)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                cameraLauncher.launch(intent)
            }
        }
    }

    override fun onBackPressed() {
        val binding = binding!!
        // While the album panel is open, back only closes the panel. A second press leaves the
        // screen.
        if (binding.layoutAlbum.isVisible) {
            toggleAlbumVisibility(false)
        } else {
            val bundle = Bundle()
            Firebase.analytics.logEvent("IMAGE_PICKER_CLICK_BACK", bundle)
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The views are looked up by hand and passed to the binding constructor in its declared
        // order. A missing ID fails fast, naming the resource.
        val view = layoutInflater.inflate(R.layout.activity_image_picker, null, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireView(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        binding = ActivityImagePickerBinding(
            view as ConstraintLayout,
            LayoutNativeAdImagePickerBinding.bind(requireView<View>(R.id.adView)),
            requireView<ImageView>(R.id.divider),
            requireView<ImageButton>(R.id.ibBack),
            requireView<ImageView>(R.id.ivToggle),
            requireView<ConstraintLayout>(R.id.layoutAlbum),
            view,
            requireView<LinearLayout>(R.id.layoutSelectedAlbum),
            requireView<EpoxyRecyclerView>(R.id.rvAlbum),
            requireView<EpoxyRecyclerView>(R.id.rvGallery),
            requireView<Toolbar>(R.id.toolbar),
            requireView<TextView>(R.id.tvTitle)
        )
        Firebase.analytics.logEvent("IMAGE_PICKER_LAUNCH", Bundle())
        setContentView(binding!!.root)
        // Snapshot of the initial constraints, taken after setContentView so that it sees the
        // attached layout.
        constraintSet = ConstraintSet().apply { clone(binding!!.root) }

        // Controllers
        imagePickerController = ImagePickerController(imagePickerType, applicationContext, this)
        albumPickerController = AlbumPickerController()
        albumPickerController.setListener(this)

        // RV
        binding!!.rvGallery.apply {
            setController(imagePickerController)
            setItemSpacingRes(R.dimen.space_tiny)
            // Three images per row.
            layoutManager = GridLayoutManager(this@ImagePickerActivity, 3)
        }
        binding!!.rvAlbum.apply {
            layoutManager = LinearLayoutManager(this@ImagePickerActivity, RecyclerView.VERTICAL, false)
            setController(albumPickerController)
        }

        // Set OnClickListeners
        binding!!.layoutSelectedAlbum.setOnClickListener {
            toggleAlbumVisibility(!binding!!.layoutAlbum.isVisible)
        }
        binding!!.layoutAlbum.setOnClickListener {
            toggleAlbumVisibility(false)
        }
        binding!!.ibBack.setOnClickListener {
            onBackPressed()
        }

        // Hides the loader once a refresh is no longer loading, whether the grid is full or the
        // album is empty.
        imagePickerController.addLoadStateListener { loadState ->
            if (loadState.refresh is LoadState.NotLoading) {
                hideLoading()
            }
        }

        // Way to show/hide native ad
        binding!!.adView.root.isVisible = RemoteConfig.nativeAdsConfig?.imagePickerEnabled.orFalse()
        // setup loader
        setupLoader()

        // Albums start loading before permission is known. When the user grants it later,
        // setupLoader runs again, cancelling the first job and reloading with access.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Dexter.withContext(this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(object : BasePermissionListener() {
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    setupLoader()
                }
            }).check()
        }

        // Show image picker guideline
        if (imagePickerType == "ANIME") {
            val preferences = IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
            // The dialog keeps showing while the stored counter is 0 or 1. Nothing here increments
            // the counter.
            if (preferences.getInt("SHOW_ANIME_IMAGE_PICKER_GUIDELINE_COUNTER", 0) < 2) {
                AnimeGuidelineDialog().show(supportFragmentManager, null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    // Album
    fun toggleAlbumVisibility(show: Boolean) {
        // Shows or hides the album panel, then rotates the toggle arrow about its centre.
        binding!!.layoutAlbum.apply { if (show) isVisible = true else isVisible = false }
        // Opening turns the arrow from 0° to -180°, and closing turns it back. fillAfter keeps the
        // final angle, so the next call starts where the last one ended.
        val fromDegrees = if (show) 0f else -180f
        val toDegrees = if (show) -180f else 0f
        val rotateAnimation = RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 200
            fillAfter = true
        }

        binding!!.ivToggle.startAnimation(rotateAnimation)
    }

    /**
     * Closes the panel, points the grid controller at the album, shows the album's name in the
     * title and reloads the grid with its images.
     */
    override fun onAlbumSelected(album: Album) {
        toggleAlbumVisibility(false)
        // set album
        imagePickerController.setAlbum(album)

        // Selected album's name
        binding!!.tvTitle.text = album.name
        startLoadImages(album)
    }

    /**
     * The URI and the sample flag are stored before branching, because the launched screens read
     * isSampleImage later. Enhance goes through a mode dialog first. Removal goes through an
     * interstitial only when remote config enables it. Every other type continues directly.
     */
    override fun onImageSelected(uri: Uri, isSample: Boolean) {
        viewModel.selectedUri = uri
        isSampleImage = isSample
        if (imagePickerType == "ENHANCE") {
            val shouldSkipDialog = runBlocking {
                return@runBlocking false
            }
            if (shouldSkipDialog) {
                sendResult(uri)
            } else {
                // dialog to select mode enhance
                val bundle = Bundle().apply {
                    putParcelable("IMAGE_URI", uri)
                    putBoolean("IS_SAMPLE", isSample)
                }
                // The dialog receives the URI and the sample flag as arguments. Both of its
                // choices end in sendResult with the same URI.
                val dialog = PremiumPopupFragment().apply {
                    arguments = bundle
                    // Either choice goes on with the picked image; the enhance screen offers the
                    // tier again for its result.
                    listener = object : PremiumPopupFragment.PremiumListener {
                        override fun onStandardSelected() = sendResult(uri)
                        override fun onProSelected() = sendResult(uri)
                    }
                }
                dialog.show(supportFragmentManager, "ENHANCE_MODE_SELECT_DIALOG_FRAGMENT")
            }
        } else if (imagePickerType == "REMOVAL" && RemoteConfig.interstitialAdsConfig?.showAdsAfterSelectImageForRemovingObjectEnabled.orFalse()) {
            // sendResult runs from the ad's completion callback, so the image is handled only
            // after the ad flow ends.
            AdsService.showInterstitialAd(this, AdsService.AdsPosition.ON_REMOVE) {
                sendResult(uri)
            }
        } else {
            sendResult(uri)
        }
    }

    /**
     * With SHOULD_SEND_RESULT set, the picker acts as a plain chooser: it returns the URI and the
     * sample flag, then finishes. Otherwise the view model processes the image for the current
     * feature, and anything other than "REMOVAL", "ANIME" or "ENHANCE" goes to restyle.
     */
    private fun sendResult(uri: Uri) {
        if (intent.getBooleanExtra("SHOULD_SEND_RESULT", false)) {
            val intent = Intent().apply {
                data = uri
                putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
            }
            setResult(RESULT_OK, intent)
            finish()
        } else {
            when (imagePickerType) {
                "REMOVAL" -> viewModel.processRemovalImage(uri)
                "ANIME" -> viewModel.processAnimeImage(uri)
                "ENHANCE" -> viewModel.processEnhanceImage(uri)
                else -> viewModel.processRestyleImage(uri)
            }
        }
    }

    /**
     * Use this function to load all albums
     */
    private fun setupLoader() {
        // Cancels a loader from an earlier call, so that two collectors do not both push albums
        // into the controllers.
        if (pagingJob != null && !pagingJob!!.isCancelled) {
            pagingJob?.cancel()
        }

        pagingJob = lifecycleScope.launch {
            // Collection runs while the activity is at least STARTED. It is cancelled on stop and
            // relaunched on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Refers to the outer job, which is held in pagingJob.
                val job = pagingJob
                // Resume a loader that exists but has not started yet instead of launching a new one
                if (job != null && !job.isCancelled && !job.isActive) {
                    job.start()
                    return@repeatOnLifecycle
                }
                launch {
                    // Each emitted album list rebuilds the album list. It also restarts image
                    // loading on the first album, which becomes the grid's current album.
                    viewModel.getAlbums().collect { albumList ->
                        albumPickerController.setAlbum(albumList)
                        albumPickerController.requestModelBuild()
                        // load the images of the first album
                        albumList.firstOrNull()?.let { album ->
                            startLoadImages(album)
                            imagePickerController.setAlbum(album)
                        }
                    }
                }
            }
        }

        // show native ad
        if (RemoteConfig.nativeAdsConfig?.imagePickerEnabled.orFalse()) {
            // A cached ad is shown at once, and a new one is requested with no callback so that it
            // is ready next time. Without a cached ad, the loaded ad is bound when it arrives, and
            // a null result leaves the ad view empty.
            AdsService.nativeAd?.let { nativeAd ->
                bindNativeAd(nativeAd)
                AdsService.loadNativeAd(AdsService.AdsPosition.IMAGE_PICKER, null)
            } ?: run {
                AdsService.loadNativeAd(AdsService.AdsPosition.IMAGE_PICKER) { nativeAd ->
                    nativeAd?.let { bindNativeAd(it) }
                }
            }
        }
    }

    /**
     * Returns early when the activity has already been destroyed, because the load callback may
     * fire after onDestroy.
     */
    private fun bindNativeAd(nativeAd: NativeAd) {
        if (binding == null) return

        val nativeAdView = binding!!.adView.root
        val tvAdHeadline = binding!!.adView.tvHeadline
        val tvAdBody = binding!!.adView.tvBody
        val tvAdCta = binding!!.adView.btnCallToAction
        val ivAdIcon = binding!!.adView.ivIcon
        // The asset views are registered on the NativeAdView before setNativeAd, so the ads SDK
        // can track them. The casts rely on the layout's view types.
        nativeAdView.headlineView = tvAdHeadline
        nativeAdView.bodyView = tvAdBody
        nativeAdView.callToActionView = tvAdCta
        nativeAdView.iconView = ivAdIcon
        val groupContent = binding!!.adView.groupContent
        // The content group is made visible only when an ad is actually bound.
        groupContent.isVisible = true
        (nativeAdView.headlineView as TextView).text = nativeAd.headline
        (nativeAdView.bodyView as TextView).text = nativeAd.body
        (nativeAdView.callToActionView as Button).text = nativeAd.callToAction
        (nativeAdView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
        // Called last, after the assets are filled in, to attach the ad to the populated view.
        nativeAdView.setNativeAd(nativeAd)
    }

    /**
     * Use this function to start loading all images of a given album.
     */
    private fun startLoadImages(album: Album) {
        // Cancelling the previous job stops an album chosen earlier from submitting pages into the
        // grid after the switch.
        if (imagesJob != null && !imagesJob!!.isCancelled) {
            imagesJob?.cancel()
        }
        imagesJob = lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The collection restarts every time the activity is started again.
                launch {
                    // Each PagingData emission replaces the grid's contents through the
                    // controller.
                    viewModel.getImages(album.id)
                        .collect { data ->
                            imagePickerController.submitData(data)
                        }
                }
            }
        }
    }

    /**
     * DEFAULT_INDEX is not read anywhere in this class.
     */
    companion object {
        /** Index of the album the picker opens on: the first, the one with the newest image. */
        const val DEFAULT_INDEX = 0
    }
}
