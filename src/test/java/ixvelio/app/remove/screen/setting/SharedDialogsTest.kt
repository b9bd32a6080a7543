/*
 * Robolectric tests of the app's shared dialogs, each shown over one SettingActivity host. Some
 * dialogs are opened through the screen's rows or helpers, and the others are shown directly under
 * a tag. show, shown and tap idle the main looper, so fragment transactions and click handlers
 * finish before the checks. tap returns the next activity the host started, and gone asserts that
 * the dialog's fragment was removed. Callbacks are counted in local variables to prove that each
 * button runs only its own callback, once, besides the intents, preferences and analytics events
 * it leaves behind.
 */
package ixvelio.app.remove.screen.setting

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import app.dialogs.RateAppDialog
import app.popup.PopupHelper
import app.remove.base.showDialog
import app.remove.click.ConfirmDialogFragment
import app.remove.click.PopupLimitDialogFragment
import app.remove.click.RatingDialogFragment
import app.remove.click.ShareAppDialogFragment
import backend.StubBackend
import com.google.firebase.analytics.FirebaseAnalytics
import common.PopupDialogFragment
import ixvelio.app.remove.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SharedDialogsTest {

    private val backend = StubBackend(8089).start()
    /**
     * Lazy, so the host activity is built on its first use inside a test, after the backend field
     * has started.
     */
    private val host: SettingActivity by lazy { Robolectric.buildActivity(SettingActivity::class.java).setup().get() }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Shows the dialog through the host's fragment manager under the tag, then idles so the dialog
     * is attached when returned.
     */
    private fun <T : DialogFragment> show(dialog: T, tag: String): T = dialog.also { it.show(host.supportFragmentManager, tag); idle() }

    /**
     * Idles first so that a dialog opened by a click has been committed, then finds the dialog by
     * its tag.
     */
    private fun <T : DialogFragment> shown(tag: String): T {
        idle()
        @Suppress("UNCHECKED_CAST")
        return host.supportFragmentManager.findFragmentByTag(tag) as T
    }

    private fun tap(dialog: DialogFragment, id: Int): Intent? {
        dialog.requireView().requireViewById<View>(id).performClick()
        idle()
        return shadowOf(host).nextStartedActivity
    }

    /**
     * Passes only when no fragment is left under the tag, meaning the dialog dismissed itself.
     */
    private fun gone(tag: String) = assertNull(host.supportFragmentManager.findFragmentByTag(tag))

    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("snap_edit", 0)

    private fun lastEvent() = FirebaseAnalytics.getInstance(host).loggedEvents.last().first

    @Test
    fun confirmDialogConfirmAndCancel() {
        var confirmed = 0
        var cancelled = 0
        repeat(2) {
            // Passes an empty title, which the GONE title check relies on. The cancel label is
            // passed as null with mask 4 to the $default entry point, and the tvCancel check
            // expects that label to come from R.string.popup_cancel.
            PopupHelper.`showConfirmPopup$default`(host, "", "Delete?", null, "OK", { confirmed++; Unit }, { cancelled++; Unit }, 4, null)
            val dialog = shown<ConfirmDialogFragment>("ConfirmDialogFragment")
            assertEquals(View.GONE, dialog.getBinding().tvTitle.visibility)
            assertEquals("Delete?", dialog.getBinding().tvContent.text.toString())
            assertEquals(host.getString(R.string.popup_cancel), dialog.getBinding().tvCancel.text.toString())
            assertFalse(dialog.isCancelable)
            // The first pass taps confirm and the second taps cancel, so each counter must end at
            // exactly one.
            tap(dialog, if (it == 0) R.id.vConfirm else R.id.vCancel)
            gone("ConfirmDialogFragment")
        }
        assertEquals(1, confirmed)
        assertEquals(1, cancelled)
    }

    @Test
    fun ratingDialogPagesSendFeedbackOpenStoreOrClose() {
        var confirmed = 0
        var cancelled = 0
        for (button in listOf(R.id.btnRatingBad, R.id.btnRatingGreat, R.id.ibRatingClose)) {
            // Every button dismisses the rating dialog, so each pass reopens it through the
            // settings row.
            host.binding.layoutRate.performClick()
            val dialog = shown<RatingDialogFragment>("RatingDialogFragment")
            // Assignment replaces whatever callbacks the screen attached, so only this test's
            // counters see the taps.
            dialog.onConfirm = { confirmed++ }
            dialog.onCancel = { cancelled++ }
            val intent = tap(dialog, button)
            gone("RatingDialogFragment")
            // A bad rating sends a feedback mail and records submitted_rating. A great rating
            // opens the store page for the app's package, and close starts nothing. Both rating
            // buttons count as confirm and close counts as cancel, which gives the 2 and 1 below.
            when (button) {
                R.id.btnRatingBad -> {
                    assertEquals(Intent.ACTION_SENDTO, intent!!.action)
                    assertEquals("Feedback on Remove, version 3.4.2", intent.getStringExtra(Intent.EXTRA_SUBJECT))
                    assertTrue(prefs().getBoolean("submitted_rating", false))
                }
                R.id.btnRatingGreat -> assertEquals("market://details?id=ixvelio.app.remove", intent!!.dataString)
                else -> assertNull(intent)
            }
        }
        assertEquals(2, confirmed)
        assertEquals(1, cancelled)
    }

    @Test
    fun rateAppDialogStarsSubmitAndClose() {
        var rated = 0
        val first = show(RateAppDialog().apply { onRated = { rated++ } }, "RateAppDialog")
        // Submitting with no star selected starts nothing and shows the no-rating toast instead.
        assertNull(tap(first, R.id.btnRateSubmit))
        assertEquals(host.getString(R.string.popup_rating_toast_no_rating), ShadowToast.getTextOfLatestToast())
        tap(first, R.id.ivStar1)
        assertEquals(1, first.rating)
        // One star leads to the feedback mail and five stars to the store page. onRated runs for
        // both, which makes rated equal 2.
        val mail = tap(first, R.id.btnRateSubmit)!!
        assertEquals("support@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertTrue(prefs().getBoolean("submitted_rating", false))
        gone("RateAppDialog")

        val second = show(RateAppDialog().apply { onRated = { rated++ } }, "RateAppDialog")
        tap(second, R.id.ivStar5)
        assertEquals("market://details?id=ixvelio.app.remove", tap(second, R.id.btnRateSubmit)!!.dataString)
        assertEquals(2, rated)

        // A third dialog without onRated is closed by its close button. It starts nothing and logs
        // the close event, and rated stays at 2.
        assertNull(tap(show(RateAppDialog(), "RateAppDialog"), R.id.ibRateClose))
        gone("RateAppDialog")
        assertEquals("POPUP_RATE_APP_CLICK_CLOSE", lastEvent())
    }

    @Test
    fun shareDialogSharesLinkOrCloses() {
        host.binding.layoutShare.performClick()
        assertNull(tap(shown<ShareAppDialogFragment>("ShareDialogFragment"), R.id.ibShareClose))
        gone("ShareDialogFragment")
        // Closing the share dialog without sharing leaves submitted_sharing unset.
        assertFalse(prefs().getBoolean("submitted_sharing", false))

        var shared = 0
        host.binding.layoutShare.performClick()
        val dialog = shown<ShareAppDialogFragment>("ShareDialogFragment").apply { onShared = { shared++ } }
        // Sharing wraps an ACTION_SEND intent in a chooser. The inner intent is read back from
        // EXTRA_INTENT through the deprecated untyped getParcelableExtra.
        val chooser = tap(dialog, R.id.btnShareApp)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text is popup_sharing_message formatted with the app link.
        assertEquals(host.getString(R.string.popup_sharing_message, "https://app.example/link"), send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(1, shared)
        assertTrue(prefs().getBoolean("submitted_sharing", false))
        gone("ShareDialogFragment")
    }

    @Test
    fun limitDownloadPopupWatchAdsSubscribeClose() {
        var watched = 0
        var subscribed = 0
        // Every button dismisses the popup, so each pass builds a new one. Each expected event
        // name is POPUP_LIMIT_DOWNLOAD_CLICK_ followed by the suffix paired with that button.
        for ((button, event) in listOf(R.id.btnLimitWatchAds to "WATCH_ADS", R.id.btnLimitSubscribe to "SUBSCRIBE", R.id.ibLimitClose to "CLOSE")) {
            val popup = PopupLimitDialogFragment().apply {
                onWatchAds = { watched++ }
                onSubscribeClick = { subscribed++ }
            }
            tap(show(popup, "PopupLimitDialogFragment"), button)
            gone("PopupLimitDialogFragment")
            assertEquals("POPUP_LIMIT_DOWNLOAD_CLICK_$event", lastEvent())
        }
        // Close runs neither callback, so each of the other two buttons accounts for exactly one
        // count.
        assertEquals(1, watched)
        assertEquals(1, subscribed)
    }

    @Test
    fun popupDialogPositiveAndNegative() {
        var result: Int? = null
        // With only a title and a body, showDialog's popup hides its negative button, and the
        // positive button reports Activity.RESULT_OK to the callback.
        host.showDialog("Title", "Body") { result = it }
        val popup = shown<PopupDialogFragment>("PopupDialogFragment")
        assertFalse(popup.isCancelable)
        assertEquals(View.GONE, popup.requireView().requireViewById<View>(R.id.btnPopupNegative).visibility)
        tap(popup, R.id.btnPopupPositive)
        assertEquals(Activity.RESULT_OK, result)
        gone("PopupDialogFragment")

        var negative = 0
        var dismissed = 0
        // This popup is shown directly under another tag. A tap on its negative button runs both
        // onNegative and onDismiss, once each.
        val second = show(PopupDialogFragment().apply { onNegative = { negative++ }; onDismiss = { dismissed++ } }, "Popup")
        tap(second, R.id.btnPopupNegative)
        assertEquals(1, negative)
        assertEquals(1, dismissed)
    }
}
