/*
 * Applies one focus change code to the manager as a Runnable. Code 1 sets state 1 and sends player
 * command 1. Code -1 sends command -1 and abandons focus. Code -2 sends command 0 and sets state
 * 2. Code -3 behaves like -2 when the manager's audio attributes have content type 1, and
 * otherwise only sets state 3. Any other code is logged.
 */
package app.core;

import logging.Logs;
import media.AudioAttributes;

public final class AudioFocusChangeTask
        implements Runnable {

    public final int focusChange;
    public final AudioFocusManager.FocusListener listener;

    public AudioFocusChangeTask(AudioFocusManager.FocusListener listener, int focusChange) {
        this.listener = listener;
        this.focusChange = focusChange;
    }

    @Override
    public final void run() {
        AudioFocusManager manager = listener.manager;
        // Throws NullPointerException here if the listener has no manager, before any state
        // changes.
        manager.getClass();
        int change = focusChange;
        if (change != -3 && change != -2) {
            if (change != -1) {
                if (change != 1) {
                    Logs.logValue("Unknown focus change type: ", change, "AudioFocusManager");
                } else {
                    manager.setAudioFocusState(1);
                    manager.executePlayerCommand(1);
                }
            } else {
                manager.executePlayerCommand(-1);
                manager.abandonAudioFocus();
            }
        } else {
            // Code -2 keeps isSpeech true and always pauses; only -3 looks at the content type.
            boolean isSpeech = true;
            if (change != -2) {
                AudioAttributes focusRequest = manager.audioAttributes;
                // Missing attributes count as not speech, so a -3 change then only records state 3
                // and leaves playback alone.
                if (focusRequest == null || focusRequest.contentType != 1) {
                    isSpeech = false;
                }
                if (!isSpeech) {
                    manager.setAudioFocusState(3);
                    return;
                }
            }
            manager.executePlayerCommand(0);
            manager.setAudioFocusState(2);
        }
    }
}
