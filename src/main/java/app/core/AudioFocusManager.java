/*
 * Turns system audio focus into a focus state, a volume multiplier and play commands for a
 * PlayerControl. The system calls FocusListener, which posts an AudioFocusChangeTask to
 * eventHandler, so focus changes are handled on that handler's thread and not on the thread that
 * reported them. setAudioFocusState is where the state is stored, and it keeps volumeMultiplier in
 * step with it, calling the player only when the multiplier really changes. abandonAudioFocus
 * gives focus back to the system and returns to state 0.
 */
package app.core;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import media.AudioAttributes;

/** Audio focus: states 0 none, 1 held, 2 lost for a while, 3 lost but may duck; commands -1 do not play, 0 wait, 1 play. */
public final class AudioFocusManager {
    public interface PlayerControl {
        void setVolumeMultiplier(float volumeMultiplier);

        void executePlayerCommand(int playerCommand);
    }

    /** Hands each focus change to the event handler's thread. */
    public final class FocusListener implements AudioManager.OnAudioFocusChangeListener {
        public final AudioFocusManager manager = AudioFocusManager.this;

        @Override
        public void onAudioFocusChange(int focusChange) {
            eventHandler.post(new AudioFocusChangeTask(this, focusChange));
        }
    }

    public final AudioManager audioManager;
    public final Handler eventHandler;
    public final PlayerControl playerControl;
    public final FocusListener focusListener = new FocusListener();
    public AudioAttributes audioAttributes;
    public int audioFocusState;
    /**
     * Starts at 1, the value for every state but 3, so a first change to state 1 or 2 makes no
     * player call.
     */
    public float volumeMultiplier = 1f;

    public AudioFocusManager(Context context, Handler eventHandler, PlayerControl playerControl) {
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.eventHandler = eventHandler;
        this.playerControl = playerControl;
    }

    public void abandonAudioFocus() {
        // Without focus no system call is made, so a second call after the first finds state 0 and
        // does nothing.
        if (audioFocusState != 0) {
            audioManager.abandonAudioFocus(focusListener);
            setAudioFocusState(0);
        }
    }

    /** Ducking plays at a fifth of the volume, every other state at full volume. */
    public void setAudioFocusState(int audioFocusState) {
        this.audioFocusState = audioFocusState;
        float multiplier = audioFocusState == 3 ? 0.2f : 1f;
        // Only a move into or out of state 3 changes the multiplier: 1 to 3 sends 0.2, 3 to 2
        // sends 1, and 1 to 2 sends nothing.
        if (volumeMultiplier != multiplier) {
            volumeMultiplier = multiplier;
            playerControl.setVolumeMultiplier(multiplier);
        }
    }

    public void executePlayerCommand(int playerCommand) {
        playerControl.executePlayerCommand(playerCommand);
    }
}
