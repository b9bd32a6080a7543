/*
 * Drives HomeActivity under Robolectric and checks what each tap starts, how the service list
 * follows remote config, how storage-permission answers change the add-photo button and tools
 * sheet, and what back, purchase callbacks and destroy leave behind. The tests share the app's
 * "snap_edit" preferences and the paused main looper. home() seeds the preferences and the
 * permission before it builds the activity. answer() plays a pending permission request through
 * Dexter's activity so the intent started afterwards can be read. Koin is stopped after every test
 * so the next test's application can start it again.
 */
package ixvelio.app.remove.screen.home

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.text.style.ImageSpan
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.remove.click.PermissionDialogFragment
import app.remove.epoxy.ServiceEpoxyModel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.karumi.dexter.DexterActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dialogs.ExitDialogFragment
import helpers.SessionFlags
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.anime.effects.EffectSelectionActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.setting.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The preferences file the home screen reads and writes; tests seed keys here before building
     * the activity and read keys back afterwards.
     */
    private val prefs = app.getSharedPreferences("snap_edit", 0)

    /**
     * Each test's application starts Koin; stopping it here keeps the next start from finding one
     * already running.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Advances the main looper's clock by two seconds and runs every task due in that window, so
     * delayed posts and short animations end before assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** Home as the app starts it, with the one-time prompts already done; storage granted unless told. */
    private fun home(grant: Boolean = true): ActivityController<HomeActivity> {
        // Marking the tutorial done and the popup state as "Updated" keeps the first-run overlay
        // and the home popup away; the tutorial test builds home without this to see both.
        // commit() writes synchronously, so the values are there when onCreate reads them.
        prefs.edit().putBoolean("TUTORIAL_ADD_PHOTO_DONE", true).putString("HOME_POPUP_STATE", "Updated").commit()
        if (grant) shadowOf(app).grantPermissions(PERM)
        // setup() runs create, start and resume, and the idle lets work posted during resume
        // finish.
        return Robolectric.buildActivity(HomeActivity::class.java).setup().also { idle() }
    }

    /** Lets Dexter's own activity answer the pending request (a denial as the system gives it); returns what home started next. */
    private fun answer(a: Activity, deny: Boolean = false): Intent? {
        // The click only posts its work, so the looper must run before anything shows up as
        // started.
        idle()
        val req = shadowOf(a).nextStartedActivity ?: return null
        // An intent that isn't Dexter's means home acted without asking, so it is what home
        // started.
        if (req.component?.className != DexterActivity::class.java.name) return req
        // Building Dexter's activity from the request intent makes it ask; when the permission is
        // already granted it answers on its own with no result fed in.
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, req).setup().get()
        // A denial comes as a permissions result for PERM, as the system would send it.
        if (deny) dexter.onRequestPermissionsResult(42, arrayOf(PERM), intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        // For example, after a granted tool tap this is the picker intent; after a denial it is
        // usually null.
        return shadowOf(a).nextStartedActivity
    }

    /**
     * Casts every model to ServiceEpoxyModel, so the grid must hold service models only.
     */
    private fun services(rv: EpoxyRecyclerView) =
        (rv.adapter as com.airbnb.epoxy.EpoxyControllerAdapter).copyOfModels.map { (it as ServiceEpoxyModel).item }

    private fun span(rv: EpoxyRecyclerView) = (rv.layoutManager as GridLayoutManager).spanCount

    /**
     * The string concatenation turns missing parts into "null": a picker intent with FEATURE
     * "REMOVAL" gives "<picker class>/REMOVAL", an intent without the extra ends in "/null", and a
     * null intent gives "null/null".
     */
    private fun Intent?.feature() = this?.component?.className + "/" + this?.getStringExtra("FEATURE")

    @Test
    fun fromSplashHomeShowsTheConfiguredServices() {
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen: Activity? = null
        // Walks from the launcher intent through every screen it starts until HomeActivity
        // appears; the loop also stops when a screen starts nothing.
        while (intent != null && screen !is HomeActivity) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            screen = Robolectric.buildActivity(type, intent).setup().get()
            // Five seconds of looper time covers the timers that splash-type screens wait on
            // before moving on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            // Intents with no component name no screen class, so they end the walk.
            intent = shadowOf(screen).nextStartedActivity?.takeIf { it.component != null }
        }
        val b = (screen as HomeActivity).binding
        // The default config gives four services in this order, four columns and no divider.
        assertEquals(listOf("remove_object", "enhance_image", "restyle", "anime"), services(b.rvServices).map { it.service })
        assertEquals(4, span(b.rvServices))
        assertEquals(View.GONE, b.viewDivider.visibility)
        val sheet = b.toolsView.requireViewById<EpoxyRecyclerView>(R.id.rvServicesBottomSheet)
        // The tools sheet carries the same four entries, but in two columns.
        assertEquals(4, (sheet.adapter as com.airbnb.epoxy.EpoxyControllerAdapter).copyOfModels.size)
        assertEquals(2, span(sheet))
    }

    @Test
    fun servicesAreEnabledSortedOnePerNameAndTwoShowTheDivider() {
        val config = FirebaseRemoteConfig.getInstance()
        @Suppress("UNCHECKED_CAST")
        val values = FirebaseRemoteConfig::class.java.getDeclaredField("values").apply { isAccessible = true }.get(config) as MutableMap<String, String>
        // Traced: anime is disabled and dropped; remove_object appears at positions 1 and 0, and
        // one entry is kept, the one at 0; sorting by position gives remove_object 0, then
        // enhance_image 2.
        values["services_config"] = """{"services":[{"service":"enhance_image","position":2,"enable":true},
            {"service":"remove_object","position":1,"enable":true},{"service":"remove_object","position":0,"enable":true},
            {"service":"anime","position":4,"enable":false}]}"""
        val b = home().get().binding
        val shown = services(b.rvServices)
        assertEquals(listOf("remove_object" to 0, "enhance_image" to 2), shown.map { it.service to it.position })
        // Two services give two columns and show the divider, unlike the four-column default.
        assertEquals(2, span(b.rvServices))
        assertEquals(View.VISIBLE, b.viewDivider.visibility)
    }

    @Test
    fun eachToolWithStorageGrantedOpensItsScreenWithItsMode() {
        val a = home().get()
        val b = a.binding
        val picker = ImagePickerActivity::class.java.name
        // Anime opens the effect screen without a FEATURE extra, hence "/null".
        val expected = listOf("$picker/REMOVAL", "$picker/ENHANCE", "$picker/RESTYLE", EffectSelectionActivity::class.java.name + "/null")
        // getChildAt(0..3) relies on setup having laid out all four tiles.
        val tiles = (0 until 4).map { b.rvServices.getChildAt(it) }
        val buttons = listOf(b.btnRemoveObject, b.btnEnhanceImage, b.btnRestyle, b.btnAnime)
        // The grid tiles and the dedicated buttons must reach the same four targets in the same
        // order.
        for (views in listOf(tiles, buttons)) {
            assertEquals(expected, views.map { it.performClick(); answer(a).feature() })
        }
        // A tools-sheet item opens its tool and slides the sheet out.
        b.vAddPhoto.performClick()
        // Opening the sheet also goes through the permission round trip; answering it clears that
        // intent before the sheet item is tapped.
        answer(a)
        idle()
        // Child 3 of the sheet is the anime item, matching expected[3].
        b.toolsView.requireViewById<EpoxyRecyclerView>(R.id.rvServicesBottomSheet).getChildAt(3).performClick()
        assertEquals(expected[3], answer(a).feature())
        idle()
        assertEquals(View.GONE, b.toolsView.visibility)
        // State 1 is the closed add-photo button and 2 the open one, as the next test shows.
        assertEquals(1, b.vAddPhoto.state)
    }

    @Test
    fun addPhotoSlidesTheSheetInAndOutAndAPlainDenialTurnsTheButtonBack() {
        val c = home()
        val b = c.get().binding
        b.vAddPhoto.performClick()
        answer(c.get())
        assertEquals(View.VISIBLE, b.toolsView.visibility)
        // translationY 0 means the sheet has finished sliding into place.
        assertEquals(0f, b.toolsView.translationY)
        assertEquals(2, b.vAddPhoto.state)
        b.vAddPhoto.performClick()
        answer(c.get())
        assertEquals(View.GONE, b.toolsView.visibility)
        assertEquals(1, b.vAddPhoto.state)

        shadowOf(app).denyPermissions(PERM)
        // A rationale still allowed after the denial marks it as a plain denial rather than a
        // permanent one.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(PERM, true)
        b.vAddPhoto.performClick()
        // The button turns to its open state before the permission answer arrives.
        assertEquals(2, b.vAddPhoto.state)
        answer(c.get(), deny = true)
        assertEquals(1, b.vAddPhoto.state)
        assertEquals(View.GONE, b.toolsView.visibility)
        // A plain denial only resets the button and sheet and shows no settings popup.
        assertTrue(c.get().supportFragmentManager.fragments.none { it is PermissionDialogFragment })
    }

    @Test
    fun permanentDenialShowsThePopupWhoseConfirmOpensThisAppsSettings() {
        val a = home(grant = false).get()
        // With no rationale allowed, the denial that follows is treated as permanent.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(PERM, false)
        a.binding.vAddPhoto.performClick()
        answer(a, deny = true)
        val popup = a.supportFragmentManager.fragments.single { it is PermissionDialogFragment }
        // The shown popup is the same instance the activity holds in permissionDialog.
        assertTrue(popup === a.permissionDialog)
        // Cancel turns the add-photo button back.
        popup.requireView().requireViewById<View>(R.id.btnDialogCancel).performClick()
        idle()
        assertEquals(1, a.binding.vAddPhoto.state)

        // A tool tile hits the same permanent-denial path and shows the popup again.
        a.binding.rvServices.getChildAt(0).performClick()
        answer(a, deny = true)
        a.permissionDialog!!.requireView().requireViewById<View>(R.id.btnDialogConfirm).performClick()
        idle()
        val settings = shadowOf(a).nextStartedActivity
        // Confirm opens this app's details page, addressed by a "package:" URI built from the
        // package name.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        assertEquals("package:ixvelio.app.remove", settings.dataString)
    }

    @Test
    fun promotionsOpenTheirTargets() {
        val a = home().get()
        val b = a.binding
        // Each premium entry point tags the plans screen with its own "source" extra, e.g. both
        // pro badges send "home_pro_icon".
        val premium = listOf(b.ivProBadge to "home_pro_icon", b.ivProBadgeSetting to "home_pro_icon", b.ivUnlockProBanner to "home_banner")
        for ((view, source) in premium) {
            view.performClick()
            val next = shadowOf(a).nextStartedActivity
            assertEquals(PremiumPlanActivity::class.java.name, next.component!!.className)
            assertEquals(source, next.getStringExtra("source"))
        }
        val picker = ImagePickerActivity::class.java.name
        // The banners open the picker through the permission round trip, so answer() returns the
        // picker intent; the animated banner and the enhance layout both use ENHANCE.
        val banners = listOf(b.lottieBanner to "ENHANCE", b.layoutBannerEnhance to "ENHANCE", b.layoutBannerRestyle to "RESTYLE")
        for ((view, mode) in banners) {
            view.performClick()
            assertEquals("$picker/$mode", answer(a).feature())
        }
    }

    @Test
    fun aNativeAdTakesTheImageBannersPlace() {
        val a = home().get()
        // Only headline, body, call to action, icon and destroy are overridden, which is all the
        // home ad view reads here.
        val ad = object : com.google.android.gms.ads.nativead.NativeAd() {
            override fun getHeadline() = "Ad"
            override fun getBody() = "Body"
            override fun getCallToAction() = "Go"
            override fun getIcon(): Image? = null
            override fun destroy() {}
        }
        (a.viewModel as app.home.HomeViewModel).nativeAdEvents.onNext(ad)
        idle()
        assertEquals(View.VISIBLE, a.binding.nativeAdView.visibility)
        assertEquals(View.GONE, a.binding.imgBanner.root.visibility)
    }

    @Test
    fun firstStartShowsTheTutorialUntilDismissedThenTheAnimePopUpOpensAnime() {
        shadowOf(app).grantPermissions(PERM)
        val first = Robolectric.buildActivity(HomeActivity::class.java).setup().also { idle() }
        val overlay = first.get().progressOverlay!!.root
        assertEquals(View.VISIBLE, overlay.visibility)
        overlay.performClick()
        idle()
        assertEquals(View.GONE, overlay.visibility)
        first.destroy()

        // With the tutorial dismissed, the second start has no overlay and shows the anime popup
        // as its only fragment.
        val a = Robolectric.buildActivity(HomeActivity::class.java).setup().also { idle() }.get()
        assertEquals(null, a.progressOverlay)
        val popup = a.supportFragmentManager.fragments.single() as app.remove.click.HomePopUpDialog
        popup.requireView().requireViewById<View>(R.id.btnDialogConfirm).performClick()
        assertEquals(EffectSelectionActivity::class.java.name, answer(a)?.component?.className)
        // Confirming the popup records one showing in the count key, up from the default 0.
        assertEquals(1L, prefs.getLong("SHOW_ANIME_HOME_ONBOARD_POPUP_COUNT", 0))
    }

    @Test
    fun menuOpensSettings() {
        val a = home().get()
        a.binding.ibMenu.performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun backAsksAndConfirmLeavesTheAppCountingTheSession() {
        val a = home().get()
        // Back doesn't leave directly; it shows the exit dialog, so the activity is not finishing
        // yet.
        @Suppress("DEPRECATION") a.onBackPressed()
        idle()
        assertFalse(a.isFinishing)
        val dialog = a.supportFragmentManager.fragments.single { it is ExitDialogFragment }
        dialog.requireView().requireViewById<View>(R.id.btnDialogConfirm).performClick()
        idle()
        assertTrue(a.isFinishing)
        // Confirming adds one to the session counter, here from 0 to 1.
        assertEquals(1, prefs.getInt("HIDE_REFERRER_ADS_AFTER_SESSION", 0))
    }

    @Test
    fun destroyResetsTheSessionAdState() {
        val c = home()
        // Session state is set to non-default values so destroy's resets can be observed.
        AdsService.adShowCount = 3
        SessionFlags.active = true
        prefs.edit().putBoolean("first_launch", true).commit()
        val adEvents = (c.get().viewModel as app.home.HomeViewModel).nativeAdEvents
        c.destroy()
        // Destroy drops the home subscription to the ad subject as well as resetting the static ad
        // count, the session flag and first_launch.
        assertFalse(adEvents.hasObservers())
        assertEquals(0, AdsService.adShowCount)
        assertFalse(SessionFlags.active)
        assertFalse(prefs.getBoolean("first_launch", true))
    }

    @Test
    fun purchaseCallbacksShowAndHideLoadingAndTellTheResult() {
        val a = home().get()
        val content = a.requireViewById<android.view.ViewGroup>(android.R.id.content)
        a.onPurchaseStarted()
        // onPurchaseStarted adds the loading view as the last child of the content frame; the same
        // view is hidden again on success and on failure.
        val loading = content.getChildAt(content.childCount - 1)
        assertEquals(View.VISIBLE, loading.visibility)
        a.onPurchaseSucceeded()
        assertEquals(View.GONE, loading.visibility)
        assertEquals(a.getString(R.string.base_purchase_success), ShadowToast.getTextOfLatestToast())
        a.onPurchaseStarted()
        a.onPurchaseFailed()
        assertEquals(View.GONE, loading.visibility)
        assertEquals(a.getString(R.string.base_purchase_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun exitScreenFinishesAfterOneSecond() {
        val a = Robolectric.buildActivity(ExitAppActivity::class.java).setup().get()
        // The exit screen finishes exactly at one second: not at 999 ms, but after one more
        // millisecond.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999))
        assertFalse(a.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertTrue(a.isFinishing)
    }

    @Test
    fun setupLogsLaunchClearsStatusBarAndPutsOneIconOnTheAiMarker() {
        // Counting events first lets the assertion look only at events logged while home was
        // built.
        val logged = FirebaseAnalytics.getInstance(app).loggedEvents.size
        val a = home().get()
        assertTrue(FirebaseAnalytics.getInstance(app).loggedEvents.drop(logged).any { it.first == "HOMEPAGE_LAUNCH" })
        assertEquals(0, a.window.statusBarColor)
        assertTrue(a.binding.lottieBanner.clipToOutline && a.binding.lottieBannerRestyle.clipToOutline)
        // The marker in the string becomes one ImageSpan over characters 25 to 29, and its
        // drawable is scaled to the 40 px width passed in.
        val text = a.buildSubtitleWithAiLogo(R.string.home_subtitle_enhance_images, 40)
        val span = text.getSpans(0, text.length, ImageSpan::class.java).single()
        assertEquals(25, text.getSpanStart(span))
        assertEquals(29, text.getSpanEnd(span))
        assertEquals(40, span.drawable.bounds.width())
        // Without the marker the text comes back as it is.
        val plain = a.buildSubtitleWithAiLogo(R.string.popup_exit_title, 40)
        assertEquals("Leave the app?", plain.toString())
        assertEquals(0, plain.getSpans(0, plain.length, ImageSpan::class.java).size)
        val shown = a.binding.txtCleanFirst.text as android.text.Spanned
        assertNotNull(shown.getSpans(0, shown.length, ImageSpan::class.java).single())
    }

    private companion object {
        /**
         * The storage permission that every test grants or denies and that Dexter asks for.
         */
        const val PERM = "android.permission.WRITE_EXTERNAL_STORAGE"
    }
}
