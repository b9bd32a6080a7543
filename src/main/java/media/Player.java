package media;

import app.codec.TrackSelectionSettings;

/** A media player as its listeners and controls see it. */
public interface Player {

    /** The set of events one listener received in one flush of the player's listener set. */
    final class Events {
        private final FlagSet flags;

        public Events(FlagSet flags) {
            this.flags = flags;
        }

        public boolean contains(int event) {
            return flags.contains(event);
        }

        public int size() {
            return flags.size();
        }
    }

    /** Receives player events; every method does nothing unless overridden. */
    interface Listener {
        default void onEvents(Player player, Events events) {
        }

        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        }

        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        default void onPlayerError(Exception error) {
        }

        default void onPlayerErrorChanged(Exception error) {
        }

        default void onTracksChanged(common.TrackInfo tracks) {
        }

        default void onMediaMetadataChanged(common.MetadataInfo mediaMetadata) {
        }

        default void onCues(text.CueGroup cueGroup) {
        }
    }

    void addListener(Listener listener);

    void removeListener(Listener listener);

    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);

    /** 1 idle, 2 buffering, 3 ready, 4 ended. */
    int getPlaybackState();

    boolean isPlaying();

    /** 0 off, 1 one, 2 all. */
    int getRepeatMode();

    void setRepeatMode(int repeatMode);

    PlaybackParameters getPlaybackParameters();

    void setPlaybackParameters(PlaybackParameters playbackParameters);

    TrackSelectionSettings getTrackSelectionSettings();

    void setTrackSelectionSettings(TrackSelectionSettings settings);
}
