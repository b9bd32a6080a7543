package app.ui;

import android.view.View;

import app.ui.PlayerControlView;

public final class PopupLayoutListener implements View.OnLayoutChangeListener {
    public final PlayerControlView controlView;

    public PopupLayoutListener(PlayerControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        PlayerControlView controlView = this.controlView;
        // reposition the settings popup when the view's size changed
        if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && controlView.settingsWindow.isShowing()) {
            // updateSettingsWindowSize() runs first so the offsets below use the window's new size.
            controlView.updateSettingsWindowSize();
            // For example, a view width of 1000, a window width of 300 and a margin of 10 give an x
            // offset of 690.
            int xOffset = controlView.getWidth() - controlView.settingsWindow.getWidth() - controlView.settingsWindowMargin;
            int yOffset = -controlView.settingsWindow.getHeight() - controlView.settingsWindowMargin;
            controlView.settingsWindow.update(view, xOffset, yOffset, -1, -1);
        }
    }
}
