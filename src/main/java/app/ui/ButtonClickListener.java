/*
 * Dispatches a click by integer id: 0 resets text-track selection on the player behind a settings
 * adapter, 1 sets a rating dialog's rating to 1, and any other id switches the home screen to tab
 * 2.
 */
package app.ui;

import android.view.View;

import app.ui.PlayerControlView;

import media.Player;
import app.codec.TrackSelectionSettings;
import app.dialogs.RateAppDialog;

import ixvelio.app.remove.screen.home.HomeActivity;

public final class ButtonClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ButtonClickListener(Object obj, int actionId) {
        this.actionId = actionId;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                PlayerControlView.TextTrackSelectionAdapter adapter = (PlayerControlView.TextTrackSelectionAdapter) this.target;
                // The player is reached through the adapter's controlView, so the adapter's target
                // must stay attached to that view.
                Player player = adapter.controlView.player;
                // With no player nothing changes and the settings window stays open.
                if (player != null) {
                    TrackSelectionSettings parameters = player.getTrackSelectionSettings();
                    // buildUpon copies the current settings and build makes a new object. Only
                    // setTrackSelectionSettings applies the change to the player, and the window
                    // closes only after that.
                    adapter.controlView.player.setTrackSelectionSettings(parameters.buildUpon().clearOverridesOfType(3).setIgnoredTextSelectionFlags(-3).build());
                    adapter.controlView.settingsWindow.dismiss();
                }
                return;
            }
            case 1: {
                RateAppDialog dialog = (RateAppDialog) this.target;
                dialog.setRating(1);
                return;
            }
            default: {
                HomeActivity activity = (HomeActivity) this.target;
                activity.selectTab(2);
                return;
            }
        }
    }
}
