/*
 * Checked exception, holding only a message, that message targets throw and that PlaybackInfo
 * keeps as its error.
 */
package app.core;

/** An error during playback. */
public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
