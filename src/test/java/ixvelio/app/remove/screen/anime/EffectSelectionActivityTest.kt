/*
 * Opens the anime style list the way the home screen launches it, and checks the style list, the
 * tutorial overlay, choosing a style and going back. start() builds HomeActivity, grants the
 * permission through HomePermissionListener and builds EffectSelectionActivity from the intent
 * home actually started, so the extras match the real launch. Choosing a style both starts the
 * image picker and stores the effect in LocalRepository; AnimeResultActivityTest sets up the same
 * state by hand. The dismissed tutorial stays hidden for a second instance started later in the
 * same test.
 */
package ixvelio.app.remove.screen.anime

import ixvelio.app.remove.screen.idleUntil
import ixvelio.app.remove.screen.startBackend
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.home.HomePermissionListener
import data.LocalRepository
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.anime.effects.EffectSelectionActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EffectSelectionActivityTest {
    private val backend = startBackend()

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    /** Home's anime tool, once the storage permission is granted. */
    private fun start(): EffectSelectionActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        HomePermissionListener(4, home).onPermissionGranted(null)
        // Home may start other activities first; the sequence drains nextStartedActivity until the
        // effect screen's intent. It ends at the first null, so first() throws
        // NoSuchElementException if home never started that screen.
        val intent = generateSequence { shadowOf(home).nextStartedActivity }
            .first { it.component?.className == EffectSelectionActivity::class.java.name }
        return Robolectric.buildActivity(EffectSelectionActivity::class.java, intent).setup().get()
    }

    @Test
    fun stylesTutorialChoiceAndBack() {
        val activity = start()
        val list = activity.requireViewById<RecyclerView>(R.id.rvStyles)
        // Waiting for row 0 to be bound ensures the list has been laid out; exactly one style is
        // offered.
        idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, list.adapter!!.itemCount)
        val tutorial = activity.requireViewById<View>(R.id.layoutTutorial)
        assertEquals(View.VISIBLE, tutorial.visibility)
        tutorial.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, tutorial.visibility)

        // Tapping the only style starts ImagePickerActivity with FEATURE "ANIME" and stores the
        // effect whose id is "anime".
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val picker = shadowOf(activity).nextStartedActivity
        assertEquals(ImagePickerActivity::class.java.name, picker.component!!.className)
        assertEquals("ANIME", picker.getStringExtra("FEATURE"))
        assertEquals("anime", GlobalContext.get().get<LocalRepository>().animeEffect!!.id)

        activity.requireViewById<View>(R.id.ivBack).performClick()
        assertTrue(activity.isFinishing)

        // Dismissed once, the tutorial stays hidden.
        val again = start()
        // Idling first gives any deferred show of the tutorial a chance to run before its
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, again.requireViewById<View>(R.id.layoutTutorial).visibility)
    }
}
