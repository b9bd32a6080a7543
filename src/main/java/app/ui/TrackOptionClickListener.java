/*
 * Handles a click on one row of the playback speed list. It holds the adapter and the row index,
 * applies that row's speed through the control view unless the row is already selected, and then
 * closes the settings window.
 */
package app.ui;

import android.view.View;

import app.ui.PlayerControlView;

public final class TrackOptionClickListener implements View.OnClickListener {
    public final PlayerControlView.PlaybackSpeedAdapter group;
    /**
     * Must be a valid index into the adapter's playbackSpeeds, or the lookup in onClick throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int index;

    public TrackOptionClickListener(PlayerControlView.PlaybackSpeedAdapter group, int index) {
        this.group = group;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PlayerControlView.PlaybackSpeedAdapter group = this.group;
        int index = this.index;
        // Picking the entry already selected keeps the speed. The settings window is dismissed either way.
        if (index != group.selectedIndex) {
            // The speed is applied through the control view rather than the adapter.
            group.controlView.setPlaybackSpeed(group.playbackSpeeds[index]);
        }
        group.controlView.settingsWindow.dismiss();
    }
}
