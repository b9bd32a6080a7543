/*
 * Robolectric tests of the settings screen, opened either from the home menu or directly. For each
 * row, the test clicks it and checks the intent it starts, the dialog it shows, the preference it
 * flips or the analytics event it logs. open and click idle the main looper after acting, so
 * posted work has run before the assertions. click also returns the next activity the screen
 * started, or null. Each test starts a backend on port 8089, and tearDown stops it along with
 * Koin.
 */
package ixvelio.app.remove.screen.setting

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.StubBackend
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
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

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    /**
     * Created per test instance and stopped in tearDown, so each test gets a fresh request log and
     * file store.
     */
    private val backend = StubBackend(8089).start()

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    private fun open(): SettingActivity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so each call yields only
     * what this click started, or null if it started nothing.
     */
    private fun click(activity: SettingActivity, id: Int): Intent? {
        activity.requireViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("snap_edit", 0)

    /**
     * Name of the most recent analytics event, which is the first element of the last logged pair.
     */
    private fun lastEvent() = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents.last().first

    @Test
    fun homeMenuOpensSettingsShowingVersionAndFreeState() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.requireViewById<View>(R.id.ibMenu).performClick()
        val intent = shadowOf(home).nextStartedActivity
        // The home menu must start SettingActivity. The same intent then launches the screen, so
        // whatever home put in it reaches the screen.
        assertEquals(SettingActivity::class.java.name, intent.component!!.className)

        val settings = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Version 3.4.2", settings.requireViewById<TextView>(R.id.tvAppVersion).text.toString())
        assertEquals("Upgrade to Pro", settings.requireViewById<TextView>(R.id.tvProTitle).text.toString())
        // Nothing is bought in this test, so the screen shows the free-user title and the unlock
        // banner.
        assertTrue(settings.requireViewById<View>(R.id.bannerUnlockPro).isShown)
        assertEquals("SETTING_LAUNCH", lastEvent())
    }

    @Test
    fun watermarkRowShowsAndTapFlipsSwitchAndPref() {
        val settings = open()
        val switch = settings.requireViewById<SwitchMaterial>(R.id.switchWatermark)
        assertEquals(View.VISIBLE, settings.requireViewById<View>(R.id.layoutWatermark).visibility)
        assertEquals(View.VISIBLE, settings.requireViewById<View>(R.id.dividerWaterMark).visibility)
        // Robolectric gives each test fresh preferences, so this is the switch's state with
        // nothing stored.
        assertTrue(switch.isChecked)

        click(settings, R.id.layoutWatermark)
        assertFalse(switch.isChecked)
        // Each tap flips both the switch and enable_watermark. Each getBoolean default is the
        // opposite of the expected value, so a preference that was never written fails the check.
        assertFalse(prefs().getBoolean("enable_watermark", true))
        click(settings, R.id.layoutWatermark)
        assertTrue(prefs().getBoolean("enable_watermark", false))
    }

    @Test
    fun watermarkRowHiddenWhenRemoteConfigTurnsItOff() {
        // With enable_watermark stored as false, the switch below must read unchecked even though
        // its row is hidden.
        prefs().edit().putBoolean("enable_watermark", false).commit()
        // Puts the fetch_config value straight into the instance's private values map by
        // reflection, with JSON turning enableWaterMark off. This happens before the screen is
        // opened, so the value is already in place when the screen starts.
        val values = FirebaseRemoteConfig::class.java.getDeclaredField("values").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (values.get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>)["fetch_config"] = """{"enableWaterMark":false}"""

        val settings = open()
        assertEquals(View.GONE, settings.requireViewById<View>(R.id.layoutWatermark).visibility)
        assertEquals(View.GONE, settings.requireViewById<View>(R.id.dividerWaterMark).visibility)
        assertFalse(settings.requireViewById<SwitchMaterial>(R.id.switchWatermark).isChecked)
    }

    @Test
    fun rateRowShowsRatingDialog() {
        val settings = open()
        click(settings, R.id.layoutRate)
        assertNotNull(settings.supportFragmentManager.findFragmentByTag("RatingDialogFragment"))
        assertEquals("SETTING_CLICK_RATE", lastEvent())
    }

    @Test
    fun shareRowShowsShareDialog() {
        val settings = open()
        click(settings, R.id.layoutShare)
        assertNotNull(settings.supportFragmentManager.findFragmentByTag("ShareDialogFragment"))
        assertEquals("SETTING_CLICK_SHARE", lastEvent())
    }

    @Test
    fun faqRowOpensFaqUrl() {
        // The !! fails the test if the row started no activity.
        val intent = click(open(), R.id.layoutFaq)!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://app.example/faq", intent.dataString)
    }

    @Test
    fun feedbackRowWritesMailWithVersionInSubject() {
        val intent = click(open(), R.id.layoutFeedback)!!
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertEquals("mailto:", intent.dataString)
        assertEquals("support@app.example", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals("Feedback on Remove, version 3.4.2", intent.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun termsRowOpensTermsUrl() {
        val intent = click(open(), R.id.layoutToS)!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://app.example/terms", intent.dataString)
    }

    @Test
    fun premiumRowAndBannerOpenPlans() {
        val settings = open()
        // Both views open the same plans screen and differ only in the source extra they pass.
        for ((id, source) in listOf(R.id.layoutPremiumPlan to "setting", R.id.bannerUnlockPro to "setting_banner")) {
            val intent = click(settings, id)!!
            assertEquals(PremiumPlanActivity::class.java.name, intent.component!!.className)
            assertEquals(source, intent.getStringExtra("source"))
        }
    }

    @Test
    fun backButtonLogsAndCloses() {
        val settings = open()
        click(settings, R.id.ibBack)
        // The back button calls finish, which makes isFinishing true, and logs its event first.
        assertTrue(settings.isFinishing)
        assertEquals("SETTING_CLICK_BACK", lastEvent())
    }
}
