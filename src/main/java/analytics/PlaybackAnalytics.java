package analytics;

/** Receives playback analytics events, each with the time it happened at. */
public interface PlaybackAnalytics {

    /** When an event happened: the real time and the playback position, in milliseconds. */
    final class EventTime {
        public final long realtimeMs;
        public final long currentPlaybackPositionMs;

        public EventTime(long realtimeMs, long currentPlaybackPositionMs) {
            this.realtimeMs = realtimeMs;
            this.currentPlaybackPositionMs = currentPlaybackPositionMs;
        }
    }

    /** The player was released. */
    default void onReleased(EventTime eventTime) {
    }
}
