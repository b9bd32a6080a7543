package ixvelio.app.remove.screen.enhance

import android.os.Looper
import backend.StubBackend
import data.LocalRepository
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EnhanceImageActivityTest {
    private val backend = StubBackend(8089).start()

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun open(): EnhanceImageActivity {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "picked.png")
        val img = BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB)
        for (x in 10 until 30) for (y in 5 until 25) img.setRGB(x, y, 0xFF8800)
        ImageIO.write(img, "png", file)
        GlobalContext.get().get<LocalRepository>().pickedImagePath = file.absolutePath
        return Robolectric.buildActivity(EnhanceImageActivity::class.java).setup().get()
    }

    @Test
    fun enhanceSendsImageAndShowsAnswer() {
        val activity = open()
        waitFor { activity.viewModel.resultImage != null }
        val call = backend.requests().single { it.path == "api/v2/enhance" }
        println("REQ ${backend.requests().map { it.path + " " + it.status + " " + it.fields + " " + it.parts.keys }}")
        assertTrue(call.parts.containsKey("imageData"))
        assertEquals(80, activity.viewModel.resultImage!!.width)
        assertTrue(activity.binding.applyButton.isEnabled)
    }
}
