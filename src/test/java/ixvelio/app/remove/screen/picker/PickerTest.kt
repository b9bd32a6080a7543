/*
 * Exercises ImagePickerActivity against a content provider registered under the "media" authority
 * that serves three fixed image rows, checking album listing, per-album image loads, where a
 * tapped image goes in each mode, camera capture, external pick results and the cached native ad.
 * Every load reaches FakeMediaStore.query, which records the bucket it was asked for in a shared
 * list so a test can count loaders. Paging runs off the main thread, so idle() alternates looper
 * runs with real sleeps. Storage is granted before each test; the cached ad and Koin are cleared
 * after it.
 */
package ixvelio.app.remove.screen.picker

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import com.karumi.dexter.DexterActivity
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.editor.EditPhotoActivity
import models.CameraModel
import models.ImageModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pickerscreens.ImageSourceFragment
import java.io.File

/** MediaStore stand-in: three images in two albums, "Camera" (ids 1, 2) and "Shots" (id 3). */
class FakeMediaStore : ContentProvider() {
    /**
     * Columns are id, bucket id, bucket name and a sort value; query orders by the sort value,
     * highest first, so Camera lists id 2 (300) before id 1 (100).
     */
    private val rows = listOf(arrayOf<Any>(1L, "10", "Camera", 100L), arrayOf<Any>(2L, "10", "Camera", 300L),
        arrayOf<Any>(3L, "20", "Shots", 200L))
    override fun onCreate() = true
    /**
     * The projection must be non-null; a null one throws at the !!.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        MatrixCursor(projection!!).apply {
            // Records the first selection argument before filtering; the album query passes none,
            // so null is recorded.
            queries.add(args?.get(0))
            // Only the presence of a selection matters: without one every row comes back, with one
            // the rows whose bucket id equals the first argument, e.g. "20" gives only id 3.
            rows.filter { selection == null || it[1] == args!![0] }.sortedByDescending { it[3] as Long }.forEach { r ->
                addRow(projection.map { when (it) { "_id" -> r[0]; "bucket_id" -> r[1]; "bucket_display_name" -> r[2]; else -> r[3] } })
            }
        }
    /**
     * Every URI opens a new read-only temp file holding the PNG bytes, so decoding an image always
     * succeeds.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File.createTempFile("img", ".png").apply { writeBytes(PNG) }, ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri) = "image/png"
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    companion object {
        /** The bucket each query asked for; null for the album list. */
        val queries: MutableList<String?> = java.util.Collections.synchronizedList(mutableListOf())
        /**
         * Image bytes served by openFile and written into the camera file in the capture test.
         */
        val PNG: ByteArray = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC")
    }
}

@RunWith(RobolectricTestRunner::class)
class PickerTest {
    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun media() {
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After fun stop() {
        // nativeAd is static, so clearing it keeps one test's ad from showing in the next.
        AdsService.nativeAd = null
        stopKoin()
    }

    /** Paging loads on background dispatchers: let them and the main looper run a while. */
    private fun idle() = repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    private fun open(mode: String): ImagePickerActivity =
        Robolectric.buildActivity(ImagePickerActivity::class.java,
            Intent(app, ImagePickerActivity::class.java).putExtra("FEATURE", mode)).setup().get().also { idle() }

    private fun EpoxyRecyclerView.models() = (adapter as EpoxyControllerAdapter).copyOfModels

    private fun EpoxyRecyclerView.click(pos: Int) {
        // A RecyclerView has no size until measured and laid out; the tall 4000 px height lets
        // holders exist for the positions tapped.
        measure(0, 0); layout(0, 0, 480, 4000)
        findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        idle()
    }

    private fun ImagePickerActivity.images() =
        binding!!.rvGallery.models().filterIsInstance<ImageModel>().map { it.imageUri.toString() }.filter { it.startsWith("content:") }

    private fun ImagePickerActivity.next(): Intent? = shadowOf(this).nextStartedActivity

    private fun tapLastImage(act: ImagePickerActivity) =
        act.binding!!.rvGallery.click(act.binding!!.rvGallery.models().indexOfLast { it is ImageModel })

    @Test
    fun opensWithItsModeAndBindsItsLayout() {
        // ANIME opens with the guideline dialog; REMOVAL keeps the album list hidden and shows no
        // dialog.
        val anime = open("ANIME")
        assertNotNull(anime.binding!!.rvGallery)
        assertTrue(anime.supportFragmentManager.fragments.any { it.javaClass.simpleName == "AnimeGuidelineDialog" })
        val removal = open("REMOVAL")
        assertEquals(View.GONE, removal.binding!!.layoutAlbum.visibility)
        assertTrue(removal.supportFragmentManager.fragments.none { it.javaClass.simpleName == "AnimeGuidelineDialog" })
    }

    @Test
    fun listsBothAlbumsAndTheImagesOfTheChosenOne() {
        val act = open("REMOVAL")
        val b = act.binding!!
        assertEquals(2, b.rvAlbum.models().size)
        // Both albums are listed, and the first, Camera, shows its images newest sort value first.
        assertEquals(listOf("content://media/external/images/media/2", "content://media/external/images/media/1"), act.images())
        // the album list opens; back closes it before the screen
        b.layoutSelectedAlbum.performClick()
        assertEquals(View.VISIBLE, b.layoutAlbum.visibility)
        // Back closes an open album list before it can finish the screen.
        act.onBackPressed()
        assertEquals(View.GONE, b.layoutAlbum.visibility)
        assertFalse(act.isFinishing)
        // choosing "Shots" closes the list, sets the title and shows its image only
        b.layoutSelectedAlbum.performClick()
        b.rvAlbum.click(1)
        assertEquals(View.GONE, b.layoutAlbum.visibility)
        assertEquals("Shots", b.tvTitle.text.toString())
        assertEquals(listOf("content://media/external/images/media/3"), act.images())
        act.onBackPressed()
        assertTrue(act.isFinishing)
    }

    @Test
    fun grantAfterStartAndAnAlbumChoiceLeaveOneLoaderEachOverARestart() {
        // With storage denied at start, the picker's first started intent is Dexter's request.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val c = Robolectric.buildActivity(ImagePickerActivity::class.java,
            Intent(app, ImagePickerActivity::class.java).putExtra("FEATURE", "REMOVAL")).setup()
        val act = c.get()
        val request = act.next()!!
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.buildActivity(DexterActivity::class.java, request).setup().get()
            .onRequestPermissionsResult(42, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(0))
        idle()
        act.binding!!.layoutSelectedAlbum.performClick()
        act.binding!!.rvAlbum.click(1)
        // Cleared after choosing Shots so only queries made by the restart are counted.
        FakeMediaStore.queries.clear()
        c.pause().stop().start().resume()
        idle()
        // one album loader and one image loader (the first album's, as the album list comes again)
        assertEquals(listOf(null, "10"), FakeMediaStore.queries.filter { it != "20" })
    }

    @Test
    fun tapOnAnImageOpensTheNextScreenOfTheMode() {
        val removal = open("REMOVAL")
        tapLastImage(removal)
        val editor = removal.next()!!
        assertEquals(EditPhotoActivity::class.java.name, editor.component!!.className)
        // A gallery image is sent as not a sample, defaulting true so a missing extra fails.
        assertFalse(editor.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", true))
        // a suggested sample (position 1, after its header) goes to the restyle screen as a sample
        val restyle = open("RESTYLE")
        restyle.binding!!.rvGallery.click(1)
        val next = restyle.next()!!
        assertTrue(next.component!!.className.endsWith(".RestyleActivity"))
        assertTrue(next.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", false))
        // enhance asks for the mode first
        val enhance = open("ENHANCE")
        tapLastImage(enhance)
        val dialog = enhance.supportFragmentManager.findFragmentByTag("ENHANCE_MODE_SELECT_DIALOG_FRAGMENT")
            as app.remove.click.PremiumPopupFragment
        // Calls the dialog's listener directly, as the standard choice would.
        dialog.listener.onStandardSelected()
        idle()
        assertTrue(enhance.next()!!.component!!.className.endsWith(".EnhanceImageActivity"))
        // anime opens its result once the guideline dialog is gone
        val anime = open("ANIME")
        tapLastImage(anime)
        // Dismissing every dialog, the guideline one included, lets the anime screen proceed.
        anime.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().forEach { it.dismiss() }
        idle()
        // Drains every started intent, since others may be started before the result screen.
        val animeNext = generateSequence { anime.next() }.map { it.component?.className }.toList()
        assertTrue(animeNext.toString(), animeNext.any { it!!.endsWith(".AnimeResultActivity") })
    }

    @Test
    fun cameraTileCapturesIntoAFileProviderUriAndPicksThePhoto() {
        // Without a resolver for the capture action the picker would find no camera to start.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "cam"; name = "Cam" } })
        val act = open("REMOVAL")
        act.binding!!.rvGallery.click(act.binding!!.rvGallery.models().indexOfFirst { it is CameraModel })
        val capture = act.next()!!
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        @Suppress("DEPRECATION") val out = capture.extras!!.get(MediaStore.EXTRA_OUTPUT) as Uri
        assertEquals("content", out.scheme)
        // The output URI comes from the app's FileProvider authority, not a file: URI.
        assertEquals("ixvelio.app.remove.provider", out.authority)
        // the camera writes the photo into the file behind the URI, then returns OK
        val file = act.viewModel.cameraPhotoFile!!
        assertTrue(file.name.startsWith("snap_edit_camera"))
        file.writeBytes(FakeMediaStore.PNG)
        // An OK result with null data means the picker reads the photo from its own file.
        shadowOf(act).receiveResult(capture, Activity.RESULT_OK, null)
        idle()
        assertEquals(EditPhotoActivity::class.java.name, act.next()!!.component!!.className)
    }

    @Test
    fun imageSourceResultRoutesLikeATap() {
        val act = open("REMOVAL")
        // Adding the fragment makes it start a system pick at once.
        act.supportFragmentManager.beginTransaction().add(ImageSourceFragment(), "src").commitNow()
        val pick = act.next()!!
        assertEquals(Intent.ACTION_PICK, pick.action)
        // An OK result carrying a URI goes to the editor just like a tapped gallery image, and the
        // fragment removes itself.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/3")))
        idle()
        assertEquals(EditPhotoActivity::class.java.name, act.next()!!.component!!.className)
        assertNull(act.supportFragmentManager.findFragmentByTag("src"))
        // a cancelled pick only removes the fragment
        act.supportFragmentManager.beginTransaction().add(ImageSourceFragment(), "src").commitNow()
        // A cancelled pick starts nothing but still removes the fragment.
        shadowOf(act).receiveResult(act.next()!!, Activity.RESULT_CANCELED, null)
        idle()
        assertNull(act.next())
        assertNull(act.supportFragmentManager.findFragmentByTag("src"))
    }

    @Test
    fun aCachedNativeAdIsShownInThePicker() {
        // The ad is cached before the picker opens, so the picker shows it at once.
        AdsService.nativeAd = object : com.google.android.gms.ads.nativead.NativeAd() {
            override fun getHeadline() = "Ad"
            override fun getBody() = "Body"
            override fun getCallToAction() = "Go"
            override fun getIcon(): Image? = null
            override fun destroy() {}
        }
        val ad = open("REMOVAL").binding!!.adView
        assertEquals(View.VISIBLE, ad.root.visibility)
        assertEquals(View.VISIBLE, ad.groupContent.visibility)
        assertEquals("Ad", ad.tvHeadline.text.toString())
        assertEquals("Go", ad.btnCallToAction.text.toString())
    }
}
