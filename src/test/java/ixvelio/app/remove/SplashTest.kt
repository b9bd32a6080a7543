/*
 * Drives SplashScreenActivity from the launcher intent under Robolectric. A first instance shows
 * its progress bar, and after one second of looper time it hides the bar, starts HomeActivity and
 * finishes. An instance that is not the task root finishes in onCreate without setting up its
 * views. The first launch also starts AliveMonitorService, whose task-removed callback clears
 * first_launch in the snap_edit preferences so later launches start no service.
 */
package ixvelio.app.remove

import android.app.Service
import android.content.Intent
import android.os.Looper
import android.view.View
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import ixvelio.app.remove.util.AliveMonitorService
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The manifest's launcher intent, so each splash is created as a launcher would start it.
     */
    private val launcher: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    @After
    fun tearDown() = stopKoin()

    @Test
    fun splashShowsProgressThenOpensHomeAndFinishes() {
        val controller = Robolectric.buildActivity(SplashScreenActivity::class.java, launcher).create().start()
        val splash = controller.get()
        assertEquals(View.VISIBLE, splash.binding.loadingProgress.visibility)
        controller.resume().visible()
        // One second of simulated main-looper time is enough for the splash's delayed step to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, splash.binding.loadingProgress.visibility)
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun secondLauncherInstanceFinishesAtOnce() {
        val controller = Robolectric.buildActivity(SplashScreenActivity::class.java, launcher)
        // Set before create, because the instance finishes during onCreate.
        shadowOf(controller.get()).setIsTaskRoot(false)
        val splash = controller.create().get()
        assertTrue(splash.isFinishing)
        // No content view was set, so the progress bar is absent.
        assertNull(splash.findViewById<View>(R.id.loading_progress))
    }

    @Test
    fun firstSessionMonitorRunsUntilTaskRemoved() {
        Robolectric.buildActivity(SplashScreenActivity::class.java, launcher).setup()
        val started = shadowOf(app).nextStartedService
        assertEquals(AliveMonitorService::class.java.name, started.component!!.className)

        val service = Robolectric.buildService(AliveMonitorService::class.java, started).create().get()
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(started, 0, 1))
        // onBind returns the same binder whatever the intent.
        assertSame(service.onBind(started), service.onBind(Intent()))
        service.onTaskRemoved(launcher)
        assertFalse(app.getSharedPreferences("snap_edit", 0).getBoolean("first_launch", true))

        Robolectric.buildActivity(SplashScreenActivity::class.java, launcher).setup()
        // With first_launch now false, a further splash starts no service.
        assertNull(shadowOf(app).nextStartedService)
    }
}
