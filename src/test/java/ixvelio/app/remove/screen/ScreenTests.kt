/*
 * Shared helpers for the screen tests. They start StubBackend on port 8089 with retries, pump the
 * main looper until a condition holds, write a picked image and record its path in
 * LocalRepository, and complete a weekly purchase on the premium screen. They use the running Koin
 * container and the Robolectric application, so they need the application already started.
 */
package ixvelio.app.remove.screen

import android.content.Intent
import android.os.Looper
import backend.StubBackend
import com.android.billingclient.api.BillingStandIn
import com.android.billingclient.api.Purchase
import data.LocalRepository
import java.awt.image.BufferedImage
import java.io.File
import java.net.BindException
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import premium.PremiumChecker
import org.robolectric.Shadows.shadowOf

/** The stand-in backend on the app's port, waiting while another test run holds it. */
fun startBackend(): StubBackend {
    // Retries every 200 ms for up to two minutes while the port is taken, then rethrows the
    // BindException.
    val end = System.currentTimeMillis() + 120_000
    while (true) {
        try {
            return StubBackend(8089).start()
        } catch (e: BindException) {
            if (System.currentTimeMillis() > end) throw e
            Thread.sleep(200)
        }
    }
}

/** Runs the main looper until [cond] holds (network answers arrive on other threads). */
fun idleUntil(cond: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    // Alternates 100 ms of simulated looper time with 20 ms of real sleep, so results from other
    // threads can post back and then run; after 15 seconds it stops and the final assertion fails.
    while (!cond() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
    assertTrue(cond())
}

/** A 40x30 test image in [rgb], stored as the picker stores the picked image. */
fun pickTestImage(rgb: Int = 0) {
    val file = File(RuntimeEnvironment.getApplication().filesDir, "picked.png")
    val image = BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB)
    // Fills all 40×30 pixels with one color; the default 0 gives black.
    for (x in 0 until 40) for (y in 0 until 30) image.setRGB(x, y, rgb)
    ImageIO.write(image, "png", file)
    GlobalContext.get().get<LocalRepository>().pickedImagePath = file.absolutePath
}

/** The premium screen opened with [intent], where the user buys the weekly plan (billing stand-in). */
fun buyOnPremiumScreen(intent: Intent): PremiumPlanActivity {
    val premium = Robolectric.buildActivity(PremiumPlanActivity::class.java, intent).setup().get()
    // The purchase names the weekly product with purchaseState 1 and acknowledged false; idling
    // afterwards lets the app handle it before premium is checked.
    BillingStandIn.completePurchase(Purchase(
        """{"productId":"remove_pro_weekly","purchaseToken":"t1","purchaseState":1,"acknowledged":false}""", ""))
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(PremiumChecker.isPremium())
    return premium
}
