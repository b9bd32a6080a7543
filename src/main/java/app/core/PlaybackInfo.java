/*
 * Holds one immutable snapshot of player state. Each copy method replaces one group of fields and
 * keeps the others, so PlayerImpl can compare the old and new snapshots field by field to choose
 * which events to send.
 */
package app.core;

import media.PlaybackParameters;

/** The player's state at one moment; each change makes a copy. States: 1 idle, 2 buffering, 3 ready, 4 ended. */
public final class PlaybackInfo {
    public final int playbackState;
    public final boolean playWhenReady;
    /**
     * 0 means nothing holds playback back, and PlayerImpl.isPlaying requires 0.
     */
    public final int playbackSuppressionReason;
    /**
     * Null when there is no error; PlayerImpl compares it by reference.
     */
    public final ExoPlaybackException playbackError;
    public final PlaybackParameters playbackParameters;

    public PlaybackInfo(int playbackState, boolean playWhenReady, int playbackSuppressionReason, ExoPlaybackException playbackError, PlaybackParameters playbackParameters) {
        this.playbackState = playbackState;
        this.playWhenReady = playWhenReady;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.playbackError = playbackError;
        this.playbackParameters = playbackParameters;
    }

    public PlaybackInfo copyWithPlayWhenReady(boolean playWhenReady, int playbackSuppressionReason) {
        return new PlaybackInfo(playbackState, playWhenReady, playbackSuppressionReason, playbackError, playbackParameters);
    }

    public PlaybackInfo copyWithPlaybackParameters(PlaybackParameters playbackParameters) {
        return new PlaybackInfo(playbackState, playWhenReady, playbackSuppressionReason, playbackError, playbackParameters);
    }
}
