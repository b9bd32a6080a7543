package app.core;

import common.TrackInfo;
import media.PlaybackParameters;

/**
 * The state of a player at one moment. It is never changed: each change makes a copy, so listener
 * events can compare the old and the new info.
 */
public final class PlaybackInfo {
    /** 1 idle, 2 buffering, 3 ready, 4 ended. */
    public final int playbackState;
    public final boolean playWhenReady;
    /** 0 none, 1 transient loss of audio focus. */
    public final int playbackSuppressionReason;
    public final ExoPlaybackException playbackError;
    public final PlaybackParameters playbackParameters;
    public final TrackInfo tracks;

    public PlaybackInfo(int playbackState, boolean playWhenReady, int playbackSuppressionReason, ExoPlaybackException playbackError, PlaybackParameters playbackParameters, TrackInfo tracks) {
        this.playbackState = playbackState;
        this.playWhenReady = playWhenReady;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.playbackError = playbackError;
        this.playbackParameters = playbackParameters;
        this.tracks = tracks;
    }

    /** The info of a new player: idle, not playing, default parameters, no tracks. */
    public static PlaybackInfo createDummy() {
        return new PlaybackInfo(1, false, 0, null, PlaybackParameters.DEFAULT, TrackInfo.EMPTY);
    }

    public PlaybackInfo copyWithPlayWhenReady(boolean playWhenReady, int playbackSuppressionReason) {
        return new PlaybackInfo(playbackState, playWhenReady, playbackSuppressionReason, playbackError, playbackParameters, tracks);
    }

    public PlaybackInfo copyWithPlaybackState(int playbackState) {
        return new PlaybackInfo(playbackState, playWhenReady, playbackSuppressionReason, playbackError, playbackParameters, tracks);
    }

    public PlaybackInfo copyWithPlaybackError(ExoPlaybackException playbackError) {
        return new PlaybackInfo(playbackState, playWhenReady, playbackSuppressionReason, playbackError, playbackParameters, tracks);
    }

    public PlaybackInfo copyWithPlaybackParameters(PlaybackParameters playbackParameters) {
        return new PlaybackInfo(playbackState, playWhenReady, playbackSuppressionReason, playbackError, playbackParameters, tracks);
    }

    public PlaybackInfo copyWithTracks(TrackInfo tracks) {
        return new PlaybackInfo(playbackState, playWhenReady, playbackSuppressionReason, playbackError, playbackParameters, tracks);
    }
}
