package app.core;

/** Renders the samples of one track type. */
public interface Renderer {

    /** Told by a renderer that the playback loop may sleep, or must wake up and do work. */
    interface WakeupListener {
        void onSleep();

        void onWakeup();
    }
}
