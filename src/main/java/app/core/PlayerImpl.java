package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.codec.TrackSelectionSettings;
import media.PlaybackParameters;
import media.Player;
import util.ListenerSet;

/**
 * The player. Its state is a PlaybackInfo; each change is compared with the old info and the
 * differences are sent to the listeners as events (flags: 2 tracks, 5 play when ready, 6
 * suppression reason, 7 is playing, 8 repeat mode, 10 error, 12 parameters, 27 cues), then each
 * listener gets onEvents with the flags it received.
 */
public final class PlayerImpl implements Player {

    /** Receives what the player's helpers report: noisy audio, focus commands, cues. */
    public final class ComponentListener implements AudioBecomingNoisyManager.NoisyListener, AudioFocusManager.PlayerControl {
        public final PlayerImpl player = PlayerImpl.this;

        @Override
        public void setVolumeMultiplier(float volumeMultiplier) {
            player.volumeMultiplier = volumeMultiplier;
        }

        @Override
        public void executePlayerCommand(int playerCommand) {
            boolean playWhenReady = player.getPlayWhenReady();
            // A command other than "play when ready" while playing is wanted is a focus loss (2),
            // anything else a user request (1).
            int reason = playWhenReady && playerCommand != AudioFocusManager.PLAYER_COMMAND_PLAY_WHEN_READY ? 2 : 1;
            player.updatePlayWhenReady(playWhenReady, playerCommand, reason);
        }

        public void onCues(text.CueGroup cueGroup) {
            player.listeners.sendEvent(27, new FacesListenerBinder(cueGroup));
        }
    }

    public final Player wrappingPlayer;
    public final Handler eventHandler;
    public final ListenerSet listeners;
    public final ComponentListener componentListener;
    public final AudioBecomingNoisyManager audioBecomingNoisyManager;
    public final AudioFocusManager audioFocusManager;
    public final ExoPlayerImplInternal internalPlayer;
    public PlaybackInfo playbackInfo;
    public int repeatMode;
    public float volumeMultiplier = 1f;
    public TrackSelectionSettings trackSelectionSettings = TrackSelectionSettings.DEFAULT;

    /** A player on the calling thread's looper (else the main looper); wrappingPlayer may be null. */
    public PlayerImpl(Context context, Player wrappingPlayer) {
        this.wrappingPlayer = wrappingPlayer != null ? wrappingPlayer : this;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.eventHandler = new Handler(looper);
        this.listeners = new ListenerSet(new CallbackBridge(this));
        this.componentListener = new ComponentListener();
        this.audioBecomingNoisyManager = new AudioBecomingNoisyManager(context, eventHandler, componentListener);
        this.audioFocusManager = new AudioFocusManager(context, eventHandler, componentListener);
        this.playbackInfo = PlaybackInfo.createDummy();
        this.internalPlayer = new ExoPlayerImplInternal(looper, new PlaybackInfoUpdateHandler(this), playbackInfo);
    }

    public static boolean isPlaying(PlaybackInfo playbackInfo) {
        return playbackInfo.playbackState == 3 && playbackInfo.playWhenReady && playbackInfo.playbackSuppressionReason == 0;
    }

    /** A message to target, delivered through the playback loop. */
    public PlayerMessage createMessage(PlayerMessage.Target target) {
        return new PlayerMessage(internalPlayer, target, internalPlayer.playbackLooper);
    }

    /** Pauses when headphones are unplugged, while enabled. */
    public void setHandleAudioBecomingNoisy(boolean handleAudioBecomingNoisy) {
        audioBecomingNoisyManager.setEnabled(handleAudioBecomingNoisy);
    }

    /** Handles audio focus for audio with these attributes; null stops handling it. */
    public void setAudioAttributes(media.AudioAttributes audioAttributes) {
        audioFocusManager.audioAttributes = audioAttributes;
        int playerCommand = audioFocusManager.updateAudioFocus(getPlayWhenReady(), playbackInfo.playbackState);
        updatePlayWhenReady(getPlayWhenReady(), playerCommand, 1);
    }

    public void release() {
        audioBecomingNoisyManager.setEnabled(false);
        audioFocusManager.release();
        listeners.release();
    }

    @Override
    public void addListener(Player.Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Player.Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playbackInfo.playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        int playerCommand = audioFocusManager.updateAudioFocus(playWhenReady, playbackInfo.playbackState);
        updatePlayWhenReady(playWhenReady, playerCommand, 1);
    }

    @Override
    public int getPlaybackState() {
        return playbackInfo.playbackState;
    }

    @Override
    public boolean isPlaying() {
        return isPlaying(playbackInfo);
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        if (this.repeatMode != repeatMode) {
            this.repeatMode = repeatMode;
            listeners.sendEvent(8, new SetIntCallback(repeatMode));
        }
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackInfo.playbackParameters;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (!playbackInfo.playbackParameters.equals(playbackParameters)) {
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

    /**
     * Plays when ready only if asked to and the command allows it (-1 forbids it); a command other
     * than 1 while playing suppresses playback for a transient focus loss (reason 1).
     */
    public void updatePlayWhenReady(boolean playWhenReady, int playerCommand, int playWhenReadyChangeReason) {
        playWhenReady = playWhenReady && playerCommand != AudioFocusManager.PLAYER_COMMAND_DO_NOT_PLAY;
        int suppressionReason = playWhenReady && playerCommand != AudioFocusManager.PLAYER_COMMAND_PLAY_WHEN_READY ? 1 : 0;
        if (playbackInfo.playWhenReady == playWhenReady && playbackInfo.playbackSuppressionReason == suppressionReason) {
            return;
        }
        updatePlaybackInfo(playbackInfo.copyWithPlayWhenReady(playWhenReady, suppressionReason), playWhenReadyChangeReason);
    }

    /** Makes newInfo the player's state and tells the listeners what changed. */
    public void updatePlaybackInfo(PlaybackInfo newInfo, int playWhenReadyChangeReason) {
        PlaybackInfo oldInfo = playbackInfo;
        playbackInfo = newInfo;
        internalPlayer.playbackInfo = newInfo;
        if (oldInfo.playbackError != newInfo.playbackError) {
            listeners.queueEvent(10, new UrlLogger(newInfo));
            if (newInfo.playbackError != null) {
                listeners.queueEvent(10, new MessageCursorReader(newInfo));
            }
        }
        if (oldInfo.tracks != newInfo.tracks) {
            listeners.queueEvent(2, new CompositeCallback(newInfo.tracks, 0));
        }
        if (oldInfo.playbackState != newInfo.playbackState || oldInfo.playWhenReady != newInfo.playWhenReady) {
            listeners.queueEvent(-1, new ClearLogsTask(newInfo));
        }
        if (oldInfo.playWhenReady != newInfo.playWhenReady) {
            final boolean playWhenReady = newInfo.playWhenReady;
            listeners.queueEvent(5, listener -> ((Player.Listener) listener).onPlayWhenReadyChanged(playWhenReady, playWhenReadyChangeReason));
        }
        if (oldInfo.playbackSuppressionReason != newInfo.playbackSuppressionReason) {
            listeners.queueEvent(6, new AlbumPickerHandler(newInfo));
        }
        if (isPlaying(oldInfo) != isPlaying(newInfo)) {
            listeners.queueEvent(7, new RegistrationTokenFetcher(newInfo, 0));
        }
        if (!oldInfo.playbackParameters.equals(newInfo.playbackParameters)) {
            listeners.queueEvent(12, new ScreenCallback(newInfo));
        }
        listeners.flushEvents();
    }
}
