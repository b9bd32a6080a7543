/*
 * Declares what a player offers this code: a Listener whose callbacks are all default no-ops, so
 * an implementer overrides only the ones it needs, and get/set pairs for playback parameters and
 * track selection settings. Events lets a listener's onEvents test which event codes its FlagSet
 * holds.
 */
package media;

import app.codec.TrackSelectionSettings;

/** A media player as its listeners and controls see it. */
public interface Player {

    final class Events {
        private final FlagSet flags;

        public Events(FlagSet flags) {
            this.flags = flags;
        }

        /**
         * True only for event codes that were added to the wrapped FlagSet.
         */
        public boolean contains(int event) {
            return flags.contains(event);
        }
    }

    interface Listener {
        default void onEvents(Player player, Events events) {
        }

        /** reason: 1 user request, 2 audio focus loss, 3 audio becoming noisy. */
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

    PlaybackParameters getPlaybackParameters();

    /**
     * Both fields of PlaybackParameters are final, so changing speed or pitch means passing a new
     * instance.
     */
    void setPlaybackParameters(PlaybackParameters playbackParameters);

    TrackSelectionSettings getTrackSelectionSettings();

    void setTrackSelectionSettings(TrackSelectionSettings settings);
}
