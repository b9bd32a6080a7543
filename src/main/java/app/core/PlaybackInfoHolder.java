/*
 * Holds playback parameters that can be set and read back, plus the current position in
 * microseconds.
 */
package app.core;

import media.PlaybackParameters;

public interface PlaybackInfoHolder {
    void setPlaybackInfo(PlaybackParameters info);

    PlaybackParameters getPlaybackInfo();

    long getPositionUs();
}
