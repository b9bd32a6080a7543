/*
 * Checks app.ui's text helpers and settings listeners under Robolectric. TrackNameFormatter joins
 * a TrackFormat's size, bitrate, language, channels and role into one name, and SubtitleUtils
 * converts cue sizes to pixels and strips embedded size spans. The click listeners drive a
 * PlayerImpl through a PlayerControlView: the speed option changes playback speed and closes the
 * settings popup, the text and audio adapters edit trackSelectionSettings, and the full-screen
 * action toggles a mode reported to a listener. Koin is stopped after every test.
 */
package app.ui

import android.app.Activity
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import app.codec.TrackFormat
import app.core.PlayerImpl
import app.cue.SubtitleCue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Player UI text and the settings listeners of app.ui. */
@RunWith(RobolectricTestRunner::class)
class PlayerUiTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Builds a TrackFormat with only the fields the block sets and leaves the rest at their
     * defaults, so each case covers just the parts it names.
     */
    private fun format(block: TrackFormat.() -> Unit) = TrackFormat().apply(block)

    @Test
    fun trackNamesJoinKnownPartsOrSayUnknown() {
        val names = TrackNameFormatter(RuntimeEnvironment.getApplication().resources)
        // Video puts width × height first; 2,500,000 bit/s is shown as 2.50 Mbps.
        assertEquals("1280 × 720, 2.50 Mbps", names.getTrackName(format { sampleMimeType = "video/avc"; width = 1280; height = 720; bitrate = 2_500_000 }))
        assertEquals("English, Stereo", names.getTrackName(format { sampleMimeType = "audio/mp4a-latm"; channelCount = 2; language = "en" }))
        // Six channels are named 5.1 surround sound, and with no language set that is the whole
        // name.
        assertEquals("5.1 surround sound", names.getTrackName(format { codecs = "mp4a.40.2"; channelCount = 6 }))
        // This roleFlags value adds Alternate, which comes before the size.
        assertEquals("Alternate, 640 × 360", names.getTrackName(format { codecs = "avc1.64001F"; width = 640; height = 360; roleFlags = 2 }))
        // The language "und" contributes nothing, and with no other part set the name falls back
        // to Unknown.
        assertEquals("Unknown", names.getTrackName(format { language = "und" }))
    }

    @Test
    fun subtitleSizesResolveAndEmbeddedSizesAreStripped() {
        // Type 0 scales the fraction by the last argument (0.05 × 1000 = 50), type 1 by the one
        // before it (0.05 × 1200 = 60), and type 2 keeps 12 as it is; an Int.MIN_VALUE type or a
        // -Float.MAX_VALUE size gives -Float.MAX_VALUE.
        assertEquals(listOf(50f, 60f, 12f, -Float.MAX_VALUE, -Float.MAX_VALUE), listOf(
            SubtitleUtils.resolveTextSize(0, 0.05f, 1200, 1000), SubtitleUtils.resolveTextSize(1, 0.05f, 1200, 1000),
            SubtitleUtils.resolveTextSize(2, 12f, 1200, 1000), SubtitleUtils.resolveTextSize(Int.MIN_VALUE, 0.05f, 1200, 1000),
            SubtitleUtils.resolveTextSize(0, -Float.MAX_VALUE, 1200, 1000)))
        val text = SpannableString("cue").apply {
            setSpan(AbsoluteSizeSpan(30), 0, 3, 0)
            setSpan(StyleSpan(1), 0, 3, 0)
        }
        val cue = SubtitleCue.Builder().apply { this.text = text; textSize = 0.1f; textSizeType = 0 }
        // Sets the cue's size and size type to -Float.MAX_VALUE and Int.MIN_VALUE and removes the
        // AbsoluteSizeSpan but keeps the bold StyleSpan.
        SubtitleUtils.resetCueStyle(cue)
        assertEquals(-Float.MAX_VALUE, cue.textSize)
        assertEquals(Int.MIN_VALUE, cue.textSizeType)
        val spans = (cue.text as Spanned).getSpans(0, 3, Any::class.java)
        assertEquals(listOf(StyleSpan::class.java), spans.map { it.javaClass })
    }

    @Test
    fun settingsListenersDrivePlayerAndPopup() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = PlayerControlView(activity)
        activity.setContentView(view)
        // Runs whatever the view posted while it was being attached, before a player is set.
        shadowOf(Looper.getMainLooper()).idle()
        val player = PlayerImpl(null)
        view.player = player
        view.displaySettingsWindow(view.settingsAdapter)
        assertTrue(view.settingsWindow.isShowing)
        // Option 5 of the speed adapter sets speed 1.5, records 5 as selected, copies its text
        // into the first settings row and dismisses the popup.
        TrackOptionClickListener(view.playbackSpeedAdapter, 5).onClick(view)
        assertEquals(1.5f, player.playbackParameters.speed)
        assertEquals(5, view.playbackSpeedAdapter.selectedIndex)
        assertEquals(view.playbackSpeedAdapter.playbackSpeedTexts[5], view.settingsAdapter.subTexts[0])
        assertFalse(view.settingsWindow.isShowing)
        player.playbackParameters = media.PlaybackParameters(1f, 1f)
        // The adapter still has 5 selected, so this click leaves the speed at the 1 set just
        // before; choosing the current option again changes nothing.
        TrackOptionClickListener(view.playbackSpeedAdapter, 5).onClick(view)
        assertEquals(1f, player.playbackParameters.speed)

        // Disables track type 1 and adds overrides keyed 1 and 3, so the listeners below have
        // something to clear.
        player.trackSelectionSettings = player.trackSelectionSettings.buildUpon().setTrackTypeDisabled(1, true).apply { overrides[1] = 2; overrides[3] = 0 }.build()
        ButtonClickListener(PlayerControlView.TextTrackSelectionAdapter(view), 0).onClick(view)
        // The text-track button at position 0 sets the ignored text flags to -3 and drops the
        // override keyed 3, while the one keyed 1 stays.
        assertEquals(-3, player.trackSelectionSettings.ignoredTextSelectionFlags)
        assertEquals(setOf(1), player.trackSelectionSettings.overrides.keys)
        view.settingsAdapter.subTexts[1] = "English"
        // The audio adapter's first option removes every override and re-enables every track type,
        // and its settings row text changes from English to the auto label.
        MultiActionClickListener(view.audioTrackSelectionAdapter, 0).onClick(view)
        assertTrue(player.trackSelectionSettings.overrides.isEmpty() && player.trackSelectionSettings.disabledTrackTypes.isEmpty())
        assertEquals(activity.getString(ixvelio.app.remove.R.string.exo_track_selection_auto), view.settingsAdapter.subTexts[1])

        val modes = mutableListOf<Boolean>()
        view.onFullScreenModeChangedListener = PlayerControlView.OnFullScreenModeChangedListener { modes += it }
        val button = View(activity)
        // Two clicks on the full-screen action turn the mode on and then off, and the listener
        // hears each change.
        ActionClickListener(view, 0).onClick(button)
        ActionClickListener(view, 0).onClick(button)
        assertEquals(listOf(true, false), modes)
    }
}
