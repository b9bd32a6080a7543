/*
 * Keeps the player's current PlaybackInfo and reports each change of it to listeners. Every change
 * goes through updatePlaybackInfo, which swaps in the new snapshot, queues one event for each
 * field that differs from the old one, and flushes them together. Audio focus reaches the player
 * through ComponentListener: executePlayerCommand passes the current playWhenReady and the command
 * to updatePlayWhenReady, which works out the new playWhenReady and suppression reason. The volume
 * multiplier and the track selection settings live outside the snapshot and change without any
 * event.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import app.codec.TrackSelectionSettings;
import media.PlaybackParameters;
import media.Player;
import util.ListenerSet;

/** The player; each PlaybackInfo change goes to the listeners as events (5 play when ready, 6 suppression, 7 is playing, 10 error, 12 parameters). */
public final class PlayerImpl implements Player {

    public final class ComponentListener implements AudioBecomingNoisyManager.NoisyListener, AudioFocusManager.PlayerControl {
        public final PlayerImpl player = PlayerImpl.this;

        @Override
        public void setVolumeMultiplier(float volumeMultiplier) {
            player.volumeMultiplier = volumeMultiplier;
        }

        @Override
        public void executePlayerCommand(int playerCommand) {
            // With playWhenReady true, command 0 gives reason 2 and command 1 gives reason 1. With
            // playWhenReady false the reason is always 1.
            boolean playWhenReady = playbackInfo.playWhenReady;
            // Reason 2 is an audio focus loss, 1 a user request.
            player.updatePlayWhenReady(playWhenReady, playerCommand, playWhenReady && playerCommand != 1 ? 2 : 1);
        }
    }

    public final Player wrappingPlayer;
    /**
     * Bound to the looper of the thread that builds the player, or to the main looper if that
     * thread has none.
     */
    public final Handler eventHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    public final ListenerSet listeners = new ListenerSet(new CallbackBridge(this));
    public final ComponentListener componentListener = new ComponentListener();
    /**
     * Starts idle (1), not set to play, not suppressed, with no error and default parameters.
     */
    public PlaybackInfo playbackInfo = new PlaybackInfo(1, false, 0, null, PlaybackParameters.DEFAULT);
    public float volumeMultiplier = 1f;
    public TrackSelectionSettings trackSelectionSettings = TrackSelectionSettings.DEFAULT;

    /** wrappingPlayer is the player listeners see; null for this one. */
    public PlayerImpl(Player wrappingPlayer) {
        this.wrappingPlayer = wrappingPlayer != null ? wrappingPlayer : this;
    }

    public static boolean isPlaying(PlaybackInfo playbackInfo) {
        return playbackInfo.playbackState == 3 && playbackInfo.playWhenReady && playbackInfo.playbackSuppressionReason == 0;
    }

    /** Command -1 stops playback; another command than 1 while playing suppresses it (reason 1). */
    public void updatePlayWhenReady(boolean playWhenReady, int playerCommand, int playWhenReadyChangeReason) {
        playWhenReady = playWhenReady && playerCommand != -1;
        // Worked cases: (true, -1) gives false and 0; (true, 0) gives true and 1; (true, 1) gives
        // true and 0; false with any command gives false and 0.
        int suppressionReason = playWhenReady && playerCommand != 1 ? 1 : 0;
        // A repeated command that changes neither field queues no events.
        if (playbackInfo.playWhenReady != playWhenReady || playbackInfo.playbackSuppressionReason != suppressionReason) {
            updatePlaybackInfo(playbackInfo.copyWithPlayWhenReady(playWhenReady, suppressionReason), playWhenReadyChangeReason);
        }
    }

    public void updatePlaybackInfo(PlaybackInfo newInfo, int playWhenReadyChangeReason) {
        PlaybackInfo oldInfo = playbackInfo;
        playbackInfo = newInfo;
        // Event 10 is queued for any change of error, clearing it to null included, and queued a
        // second time only when a new error is set.
        if (oldInfo.playbackError != newInfo.playbackError) {
            listeners.queueEvent(10, new UrlLogger(newInfo));
            if (newInfo.playbackError != null) {
                listeners.queueEvent(10, new MessageCursorReader(newInfo));
            }
        }
        if (oldInfo.playbackState != newInfo.playbackState || oldInfo.playWhenReady != newInfo.playWhenReady) {
            listeners.queueEvent(-1, new ClearLogsTask(newInfo));
        }
        if (oldInfo.playWhenReady != newInfo.playWhenReady) {
            listeners.queueEvent(5, listener -> ((Player.Listener) listener).onPlayWhenReadyChanged(newInfo.playWhenReady, playWhenReadyChangeReason));
        }
        if (oldInfo.playbackSuppressionReason != newInfo.playbackSuppressionReason) {
            listeners.queueEvent(6, new AlbumPickerHandler(newInfo));
        }
        // Compares the derived value, so event 7 comes only when it flips, for example when
        // suppression goes from 0 to 1 while the player is ready and set to play.
        if (isPlaying(oldInfo) != isPlaying(newInfo)) {
            listeners.queueEvent(7, new RegistrationTokenFetcher(newInfo, 0));
        }
        if (!oldInfo.playbackParameters.equals(newInfo.playbackParameters)) {
            listeners.queueEvent(12, new ScreenCallback(newInfo));
        }
        // Sends everything queued above in a single flush, in the order it was queued.
        listeners.flushEvents();
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackInfo.playbackParameters;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (!playbackInfo.playbackParameters.equals(playbackParameters)) {
            // Reason 1 is passed, but playWhenReady does not change here, so event 5 is not
            // queued. Equal parameters skip the update entirely.
            updatePlaybackInfo(playbackInfo.copyWithPlaybackParameters(playbackParameters), 1);
        }
    }

    @Override
    public TrackSelectionSettings getTrackSelectionSettings() {
        return trackSelectionSettings;
    }

    @Override
    public void setTrackSelectionSettings(TrackSelectionSettings settings) {
        trackSelectionSettings = settings;
    }
}
