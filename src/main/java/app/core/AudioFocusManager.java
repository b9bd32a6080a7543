package app.core;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import media.AudioAttributes;

/**
 * Requests audio focus for playback and turns each focus change into a player command (-1 do not
 * play, 0 wait for focus, 1 play when ready) and a volume multiplier. Focus states: 0 none, 1 held,
 * 2 lost for a while, 3 lost for a while but may play quieter ("duck").
 */
public final class AudioFocusManager {

    public static final int PLAYER_COMMAND_DO_NOT_PLAY = -1;
    public static final int PLAYER_COMMAND_WAIT_FOR_CALLBACK = 0;
    public static final int PLAYER_COMMAND_PLAY_WHEN_READY = 1;

    /** The player side: a volume multiplier and the commands to carry out. */
    public interface PlayerControl {
        void setVolumeMultiplier(float volumeMultiplier);

        void executePlayerCommand(int playerCommand);
    }

    /** Receives focus changes from the system and hands each to the event handler's thread. */
    public final class FocusListener implements AudioManager.OnAudioFocusChangeListener {
        public final AudioFocusManager manager = AudioFocusManager.this;

        @Override
        public void onAudioFocusChange(int focusChange) {
            manager.eventHandler.post(new AudioFocusChangeTask(this, focusChange));
        }
    }

    public final AudioManager audioManager;
    public final Handler eventHandler;
    public final FocusListener focusListener;
    public PlayerControl playerControl;
    /** Set to have focus handled; null means focus is neither requested nor held. */
    public AudioAttributes audioAttributes;
    public int audioFocusState;
    public float volumeMultiplier = 1f;

    public AudioFocusManager(Context context, Handler eventHandler, PlayerControl playerControl) {
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.eventHandler = eventHandler;
        this.playerControl = playerControl;
        this.focusListener = new FocusListener();
    }

    /**
     * Called when the player's play-when-ready or state changes; gives the player command. Focus is
     * requested only to play, and let go when the player is idle (state 1) or focus is not handled.
     */
    public int updateAudioFocus(boolean playWhenReady, int playbackState) {
        if (audioAttributes == null || playbackState == 1) {
            abandonAudioFocus();
            return playWhenReady ? PLAYER_COMMAND_PLAY_WHEN_READY : PLAYER_COMMAND_DO_NOT_PLAY;
        }
        return playWhenReady ? requestAudioFocus() : PLAYER_COMMAND_DO_NOT_PLAY;
    }

    /** Stops telling the player and lets go of focus. */
    public void release() {
        playerControl = null;
        abandonAudioFocus();
    }

    private int requestAudioFocus() {
        if (audioFocusState == 1) {
            return PLAYER_COMMAND_PLAY_WHEN_READY;
        }
        int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            setAudioFocusState(1);
            return PLAYER_COMMAND_PLAY_WHEN_READY;
        }
        setAudioFocusState(0);
        return PLAYER_COMMAND_DO_NOT_PLAY;
    }

    /** Lets go of focus if it is held or was lost only for a while. */
    public void abandonAudioFocus() {
        if (audioFocusState == 0) {
            return;
        }
        audioManager.abandonAudioFocus(focusListener);
        setAudioFocusState(0);
    }

    /** Records the state; ducking plays at a fifth of the volume, every other state at full. */
    public void setAudioFocusState(int audioFocusState) {
        if (this.audioFocusState == audioFocusState) {
            return;
        }
        this.audioFocusState = audioFocusState;
        float multiplier = audioFocusState == 3 ? 0.2f : 1f;
        if (this.volumeMultiplier == multiplier) {
            return;
        }
        this.volumeMultiplier = multiplier;
        if (playerControl != null) {
            playerControl.setVolumeMultiplier(multiplier);
        }
    }

    public void executePlayerCommand(int playerCommand) {
        if (playerControl != null) {
            playerControl.executePlayerCommand(playerCommand);
        }
    }
}
