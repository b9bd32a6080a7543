package app.ui;

import android.view.View;

import androidx.media3.ui.c_2;

public final class PopupLayoutListener implements View.OnLayoutChangeListener {
    public final c_2 controlView;

    public PopupLayoutListener(c_2 controlView) {
        this.controlView = controlView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        c_2 controlView = this.controlView;
        // reposition the settings popup when the view's size changed
        if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && controlView.N0.isShowing()) {
            // s() runs first so the offsets below use N0's size after it.
            controlView.s();
            // For example, a view width of 1000, an N0 width of 300 and a P0 of 10 give an x
            // offset of 690.
            int xOffset = controlView.getWidth() - controlView.N0.getWidth() - controlView.P0;
            int yOffset = -controlView.N0.getHeight() - controlView.P0;
            controlView.N0.update(view, xOffset, yOffset, -1, -1);
        }
    }
}
