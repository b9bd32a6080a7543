/*
 * Contract for the policy that decides whether loading continues and whether playback may start,
 * judged from buffered duration, position, speed and rebuffering. It also receives lifecycle
 * notices for prepare, track selection, stop and release.
 */
package app.core;

import shared.TrackSelection;
import source.TrackGroupArray;
import upstream.Allocator;

public interface LoadController {

    boolean isLoadingInProgress();

    long getBackBufferDurationUs();

    void onReleased();

    boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs);

    void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, TrackSelection[] trackSelections);

    boolean shouldContinueLoading(long bufferedDurationUs, long playbackPositionUs, float playbackSpeed);

    Allocator getAllocator();

    void onStopped();

    void onPrepared();
}
