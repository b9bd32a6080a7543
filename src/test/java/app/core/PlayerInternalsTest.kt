/*
 * Robolectric tests that drive the player's internals directly and check what comes out. They
 * cover listener events and their onEvents flags, the noisy-audio receiver, audio focus, message
 * delivery and error wrapping, and wake and Wi-Fi locks. They also cover the playlist timeline's
 * index, uid and shuffle mapping, vsync timing, decoder scoring and FLAC sample time. Work that is
 * posted to the main looper only shows up after idle runs it. Rec flattens every listener call
 * into a string, so a test can compare the exact order of calls.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.util.Pair
import analytics.PlaybackAnalytics
import app.codec.TrackFormat
import common.MetadataInfo
import common.TrackInfo
import extractor.StreamInfo
import java.lang.reflect.Proxy
import media.AudioAttributes
import media.PlaybackParameters
import media.Player
import media.Timeline
import mediacodec.MediaCodecInfo
import mediacodec.MediaCodecUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import source.ShuffleOrder
import text.CueGroup
import video.VideoFrameReleaseHelper

/** Media player internals: events, audio, playback loop, playlist timeline, formats. */
@RunWith(RobolectricTestRunner::class)
class PlayerInternalsTest {
    /**
     * The Robolectric application, used for system services and broadcasts.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = stopKoin()

    /**
     * Runs every task queued on the main looper; handlers here post there, so results only appear
     * after this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Records each listener call as "name:args". */
    private class Rec {
        // Calls in the order they arrive; tests clear this between phases.
        val got = mutableListOf<String>()
        // A dynamic proxy that implements both listener interfaces, so one object records player
        // and analytics calls alike. Events render as the flags 0..31 they contain; other
        // arguments render as one short field.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Player.Listener::class.java, PlaybackAnalytics::class.java)) { _, m, args ->
            got += m.name + ":" + args.joinToString { a ->
                when (a) {
                    is Player.Events -> (0..31).filter { a.contains(it) }.toString()
                    is PlaybackParameters -> "${a.speed}"
                    is Exception -> "${a.message}"
                    is TrackInfo -> "${a.formats.size}"
                    is MetadataInfo -> "${a.title}"
                    is CueGroup -> "${a.cues}"
                    is PlaybackAnalytics.EventTime -> "${a.realtimeMs}"
                    is Player -> "player"
                    else -> "$a"
                }
            }
            // Every call returns null, which fits these void callbacks.
            null
        }
    }

    /**
     * A baseline update with state 3, playWhenReady true, no error and default parameters,
     * reported with reason 1.
     */
    private fun playing(player: PlayerImpl) = player.updatePlaybackInfo(PlaybackInfo(3, true, 0, null, PlaybackParameters.DEFAULT), 1)

    @Test
    fun playerEventsReachListeners() {
        val player = PlayerImpl(null)
        val rec = Rec().also { player.listeners.add(it.listener) }
        player.updatePlaybackInfo(PlaybackInfo(3, true, 0, ExoPlaybackException("bad"), PlaybackParameters(2f, 1f)), 1)
        // One update fires each changed callback in this order, then a single onEvents carrying
        // flags 5, 7, 10 and 12.
        assertEquals(listOf("onPlayerErrorChanged:bad", "onPlayerError:bad", "onPlayerStateChanged:true, 3", "onPlayWhenReadyChanged:true, 1", "onIsPlayingChanged:true", "onPlaybackParametersChanged:2.0", "onEvents:player, [5, 7, 10, 12]"), rec.got)
        rec.got.clear()
        // Queued events wait until flushEvents runs, then fire in queue order.
        player.listeners.queueEvent(8, SetIntCallback(2))
        player.listeners.queueEvent(2, CompositeCallback(TrackInfo(listOf(TrackFormat())), 0))
        player.listeners.queueEvent(27, FacesListenerBinder(CueGroup(listOf("hi"))))
        player.listeners.queueEvent(14, ImagePickerBinder(MetadataInfo("t")))
        // Event id -1 is delivered but adds no flag, so onEvents lists only 2, 8, 14 and 27, in
        // sorted order.
        player.listeners.queueEvent(-1, CompositeCallback(PlaybackAnalytics.EventTime(5), 1))
        player.listeners.flushEvents()
        assertEquals(listOf("onRepeatModeChanged:2", "onTracksChanged:1", "onCues:[hi]", "onMediaMetadataChanged:t", "onReleased:5", "onEvents:player, [2, 8, 14, 27]"), rec.got)
    }

    @Test
    fun noisyBroadcastPausesWhileEnabled() {
        val player = PlayerImpl(null).also(::playing)
        val manager = AudioBecomingNoisyManager(app, Handler(Looper.getMainLooper()), player.componentListener)
        // Enabling twice registers the receiver only once; disabling twice below must be harmless
        // too.
        manager.setEnabled(true)
        manager.setEnabled(true)
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.count { it.broadcastReceiver === manager.receiver })
        // While the manager is enabled, a becoming-noisy broadcast clears playWhenReady.
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        idle()
        assertFalse(player.playbackInfo.playWhenReady)
        playing(player)
        manager.setEnabled(false)
        manager.setEnabled(false)
        // Once the manager is disabled, the same broadcast leaves playback on.
        app.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        idle()
        assertTrue(player.playbackInfo.playWhenReady)
    }

    @Test
    fun audioFocusChangesApplyToPlayer() {
        val player = PlayerImpl(null).also(::playing)
        val focus = AudioFocusManager(app, Handler(Looper.getMainLooper()), player.componentListener)
        // Feeds in one focus change and runs the posted work. It then reports focus state, volume
        // multiplier, playWhenReady and suppression reason.
        fun change(c: Int): String {
            focus.focusListener.onAudioFocusChange(c)
            idle()
            val info = player.playbackInfo
            return "${focus.audioFocusState} ${player.volumeMultiplier} ${info.playWhenReady} ${info.playbackSuppressionReason}"
        }
        // -3 ducks the volume to 0.2 and keeps playing. Gain 1 restores 1.0, -2 suppresses
        // playback with reason 1, and an unknown 7 changes nothing.
        assertEquals("3 0.2 true 0", change(-3))
        assertEquals("1 1.0 true 0", change(1))
        assertEquals("2 1.0 true 1", change(-2))
        assertEquals("2 1.0 true 1", change(7))
        // Once audio attributes are set, -3 suppresses playback instead of ducking, and -1 stops
        // playback outright.
        focus.audioAttributes = AudioAttributes(1)
        assertEquals("1 1.0 true 0", change(1))
        assertEquals("2 1.0 true 1", change(-3))
        assertEquals("0 1.0 false 0", change(-1))
    }

    @Test
    fun playbackLoopDeliversMessagesErrorsAndUpdates() {
        val internal = ExoPlayerImplInternal(Looper.getMainLooper())
        val handled = mutableListOf<Any>()
        val ok = PlayerMessage({ type, payload -> handled.add("$type:$payload") }, 7, "p")
        // Delivery calls the target with type and payload, here "7:p", and marks the message as
        // delivered and processed.
        DeliveryTask(internal, ok, 0).run()
        assertEquals(listOf<Any>("7:p"), handled)
        assertTrue(ok.isDelivered && ok.isProcessed)
        val bad = PlayerMessage({ _, _ -> throw ExoPlaybackException("x") }, 1, null)
        // A target's ExoPlaybackException comes out wrapped in a RuntimeException, yet the message
        // still counts as processed.
        val thrown = runCatching { DeliveryTask(internal, bad, 0).run() }.exceptionOrNull()!!
        assertTrue(thrown is RuntimeException && thrown.cause is ExoPlaybackException)
        assertTrue(bad.isProcessed)

        val sinkError = Exception("sink")
        // The sink error reaches the listener only after the handler's looper runs.
        audio.AudioRendererEventListener.EventDispatcher(Handler(Looper.getMainLooper())) { handled.add(it) }.audioSinkError(sinkError)
        idle()
        assertSame(sinkError, handled.last())

        val sync = SyncCallbacks(internal)
        // A sleep request takes effect at once. The wake-up clears the flag through posted work,
        // so idle must run first.
        sync.onSleep()
        assertTrue(internal.requestForRendererSleep)
        sync.onWakeup()
        idle()
        assertFalse(internal.requestForRendererSleep)

        val player = PlayerImpl(null)
        val rec = Rec().also { player.listeners.add(it.listener) }
        val update = PlaybackInfo(2, false, 0, null, PlaybackParameters.DEFAULT)
        // The update is posted. After idle, the player holds that very object, and listeners see
        // the state change first.
        PlaybackInfoUpdateHandler(player).onPlaybackInfoUpdate(update)
        idle()
        assertSame(update, player.playbackInfo)
        assertEquals("onPlayerStateChanged:false, 2", rec.got.first())
    }

    @Test
    fun wakeAndWifiLocksFollowEnabledAndStayAwake() {
        val wake = WakeLockHolder(app)
        // An update while disabled, before any lock is assigned, must not throw.
        wake.updateWakeLock()
        // The lock is not reference-counted, so one release undoes any number of acquires.
        wake.wakeLock = wake.powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "t").apply { setReferenceCounted(false) }
        // The lock is held only while both enabled and stayAwake are true; clearing either one
        // releases it.
        wake.enabled = true; wake.stayAwake = true; wake.updateWakeLock()
        assertTrue(wake.wakeLock.isHeld)
        wake.stayAwake = false; wake.updateWakeLock()
        assertFalse(wake.wakeLock.isHeld)
        val wifi = WifiLockHolder(app)
        wifi.wifiLock = wifi.wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "t").apply { setReferenceCounted(false) }
        wifi.enabled = true; wifi.stayAwake = true; wifi.updateWifiLock()
        assertTrue(wifi.wifiLock.isHeld)
        // Clearing enabled releases the Wi-Fi lock in the same way.
        wifi.enabled = false; wifi.updateWifiLock()
        assertFalse(wifi.wifiLock.isHeld)
    }

    /** A child timeline of [n] windows, one period each; uids "<tag>w<i>" and "<tag>p<i>". */
    private class Child(val n: Int, val tag: String) : Timeline() {
        override fun getWindowCount() = n
        override fun getWindow(i: Int, window: Window, p: Long): Window = window.set("${tag}w$i", 0, i, i)
        override fun getPeriodCount() = n
        override fun getPeriod(i: Int, period: Period, setIds: Boolean): Period = period.set("${tag}p$i", i, 0)
        override fun getIndexOfPeriod(uid: Any?) = (0 until n).firstOrNull { uid == "${tag}p$it" } ?: -1
        override fun getUidOfPeriod(i: Int): Any = "${tag}p$i"
    }

    /** Children in reverse order: 2, 1, 0. */
    private object Reversed : ShuffleOrder {
        override fun getLength() = 3
        /**
         * Next steps down, so index 0 ends at -1. Previous steps up and ends past 2.
         */
        override fun getNextIndex(index: Int) = index - 1
        override fun getPreviousIndex(index: Int) = if (index < 2) index + 1 else -1
        override fun getLastIndex() = 0
        override fun getFirstIndex() = 2
    }

    @Test
    fun playlistTimelineMapsIndicesUidsAndNavigation() {
        // A holds windows 0 and 1, the empty B holds none, and C holds windows 2 to 4. In shuffle
        // order C, B, A, the first window is 2 and the last is 1.
        val t = PlaylistTimeline(arrayOf(Child(2, "a"), Child(0, "b"), Child(3, "c")), arrayOf("A", "B", "C"), Reversed)
        assertEquals(5, t.getWindowCount())
        assertEquals(listOf(0, 4, 2, 1), listOf(t.getFirstWindowIndex(false), t.getLastWindowIndex(false), t.getFirstWindowIndex(true), t.getLastWindowIndex(true)))
        // repeat off, one, all; next then previous, without shuffle
        assertEquals(listOf(2, -1, 4, 0), listOf(t.getNextWindowIndex(1, 0, false), t.getNextWindowIndex(4, 0, false), t.getNextWindowIndex(4, 1, false), t.getNextWindowIndex(4, 2, false)))
        // Previous mirrors next: 2 goes back over the empty B to A's window 1, and 0 ends, stays
        // at 0 or wraps to 4.
        assertEquals(listOf(1, -1, 0, 4), listOf(t.getPreviousWindowIndex(2, 0, false), t.getPreviousWindowIndex(0, 0, false), t.getPreviousWindowIndex(0, 1, false), t.getPreviousWindowIndex(0, 2, false)))
        // shuffle: children C, A; the last window of C goes on to A, the last of A ends or wraps
        assertEquals(listOf(0, -1, 2), listOf(t.getNextWindowIndex(4, 0, true), t.getNextWindowIndex(1, 0, true), t.getNextWindowIndex(1, 2, true)))
        // In shuffle mode, A's first window goes back to C's last, 4. C's first wraps back to A's
        // last, 1.
        assertEquals(listOf(4, 1), listOf(t.getPreviousWindowIndex(0, 0, true), t.getPreviousWindowIndex(2, 2, true)))

        // A period uid pairs the child's uid with the child's own period uid. Global period 3 is
        // C's period 1, since A's two periods come first.
        assertEquals(Pair.create("C", "cp1"), t.getUidOfPeriod(3))
        assertEquals(3, t.getIndexOfPeriod(t.getUidOfPeriod(3)))
        // A plain uid, or a pair that names no child, gives -1.
        assertEquals(listOf(-1, -1), listOf(t.getIndexOfPeriod("x"), t.getIndexOfPeriod(Pair.create("Z", "cp1"))))
        val period = t.getPeriod(3, Timeline.Period(), true)
        assertEquals(3, period.windowIndex)
        assertEquals(Pair.create("C", "cp1"), period.uid)
        // cp2 is C's third period, and its window is global window 4.
        assertEquals(4, t.getPeriodByUid(Pair.create("C", "cp2"), Timeline.Period()).windowIndex)
        val window = t.getWindow(1, Timeline.Window(), 0)
        assertEquals(Pair.create("A", "aw1"), window.uid)
        // A's window 1 keeps period index 1, since A starts at offset 0.
        assertEquals(1, window.firstPeriodIndex)
    }

    @Test
    fun formatsVsyncDecoderScoreAndFlacSeek() {
        val helper = VideoFrameReleaseHelper()
        val display = app.getSystemService(DisplayManager::class.java)!!.getDisplay(0)
        shadowOf(display).setRefreshRate(60f)
        CompositeCallback(helper, 0).onDefaultDisplayChanged(display)
        // At 60 Hz the vsync lasts 1e9 / 60 = 16,666,666 ns after truncation. The offset is 80
        // percent of that, rounded down to 13,333,332.
        assertEquals(listOf(16_666_666L, 13_333_332L), listOf(helper.vsyncDurationNs, helper.vsyncOffsetNs))
        CompositeCallback(helper, 0).onDefaultDisplayChanged(null)
        // Without a display, both values fall back to Long.MIN_VALUE + 1.
        assertEquals(listOf(-9223372036854775807L, -9223372036854775807L), listOf(helper.vsyncDurationNs, helper.vsyncOffsetNs))

        val avc = TrackFormat().apply { sampleMimeType = "video/avc" }
        val failing = object : MediaCodecInfo("x", "video/avc") {
            override fun isFormatSupported(format: TrackFormat): Boolean = throw MediaCodecUtil.DecoderQueryException(null)
        }
        val score = ClearLogsTask(avc)
        // A decoder of the format's MIME type scores 1 and one of another type scores 0. A decoder
        // whose support query throws scores -1.
        assertEquals(listOf(1, 0, -1), listOf(score.getScore(MediaCodecInfo("a", "video/avc")), score.getScore(MediaCodecInfo("b", "audio/flac")), score.getScore(failing)))

        // Reading 2,000,000 as microseconds, 2 s at 44,100 per second gives 88,200.
        assertEquals(88_200L, UrlLogger(StreamInfo(44_100, 1_000_000)).toLocalTime(2_000_000))
    }
}
