/*
 * Listener with one event, release, stamped with a realtime clock value in milliseconds.
 */
package analytics;

/** Receives playback analytics events. */
public interface PlaybackAnalytics {
    final class EventTime {
        public final long realtimeMs;

        public EventTime(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }

    void onReleased(EventTime eventTime);
}
