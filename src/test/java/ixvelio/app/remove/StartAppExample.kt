/*
 * Each step builds the activity named by the last intent, runs it through setup and gives the main
 * looper five seconds so delayed navigation fires; the next started intent that has a component
 * becomes the next step. The backend is started in the field initializer, so it is already
 * listening when the application starts, and it is stopped with Koin after the test. Native
 * graphics mode makes the canvas drawing produce real pixels.
 */
package ixvelio.app.remove

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.StubBackend
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app as the host would: the application from the manifest, then the launcher
 * activity, following each screen it opens until the screen settles; prints that screen's name
 * and visible texts and writes a picture of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppExample {

    private val backend = StubBackend(8089).start()

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            // The walk ends when nothing was started or the started intent has no component, since
            // then there is no class to build.
            intent = shadowOf(activity).nextStartedActivity?.takeIf { it.component != null }
        }
        val screen = activity!!
        val root = screen.window.decorView
        println("Screen: ${screen.javaClass.name}")
        visibleTexts(root).forEach { println("  text: $it") }
        // Width and height are raised to at least 1 because createBitmap throws for a zero size,
        // which a window not yet laid out can have.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist
        // because outputStream does not create parent folders.
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: target/start-screen.png")
    }

    /**
     * Walks the tree depth first in child order; a view that is not shown drops its whole subtree,
     * and blank texts are skipped.
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
