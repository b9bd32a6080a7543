/*
 * Uses one source field three ways. It can be a playback info whose error goes to a player
 * listener, stream info that maps a time to a sample index, or a message string saved as an error
 * report once a feature check completes.
 */
package app.core;

public final class UrlLogger implements util.ListenerSet.Event ,extractor.TimeSeeker.TimeConverter ,com.facebook.internal.FeatureManager.Callback {
    public final Object source;

    public UrlLogger(Object source) {
        this.source = source;
    }

    @Override
    public final void invoke(Object listener) {
        PlaybackInfo playbackInfo = (PlaybackInfo) source;

        media.Player.Listener playerListener = (media.Player.Listener) listener;
        playerListener.onPlayerErrorChanged(playbackInfo.playbackError);
    }

    @Override
    public final long toLocalTime(long time) {
        return ((extractor.StreamInfo) source).toSampleIndex(time);
    }

    /** When the feature is enabled, saves the message as an error report if the report is complete. */
    @Override
    public final void onCompleted(boolean enabled) {
        String message = (String) source;
        int version = fbsdk.SdkException.VERSION;
        if (enabled) {
            try {
                errorreport.ErrorReportData reportData = new errorreport.ErrorReportData(message);
                // Only reports with both an error message and a timestamp are written, and parse
                // or write errors are swallowed so nothing propagates.
                if ((reportData.errorMessage == null ? 0 : 1) != 0 && (reportData.timestamp == null ? 0 : 1) != 0) {
                    instrument.InstrumentUtility.writeFile(reportData.filename, reportData.toString());
                }
            } catch (Exception ignored) {
            }
        }
    }
}
