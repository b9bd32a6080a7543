package app.core;

/** An error during playback, such as a failure while delivering a player message. */
public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }

    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
