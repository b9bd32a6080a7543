/*
 * Renderer contract; its WakeupListener hears when a renderer sleeps or wakes.
 */
package app.core;

/** Renders the samples of one track type. */
public interface Renderer {
    interface WakeupListener {
        void onSleep();

        void onWakeup();
    }
}
