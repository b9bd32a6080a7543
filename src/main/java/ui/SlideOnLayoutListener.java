/*
 * Layout listener that holds the tools view and starts its slide-in on the first layout change it
 * hears.
 */
package ui;

import android.view.View;

import ixvelio.app.remove.customview.BottomSheetToolsView;

/**
 * Slides the tools sheet in after its next layout, once its size is final; it runs once and then
 * removes itself.
 */
public final class SlideOnLayoutListener implements View.OnLayoutChangeListener {
    public final BottomSheetToolsView toolsView;

    public SlideOnLayoutListener(BottomSheetToolsView toolsView) {
        this.toolsView = toolsView;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed before sliding, so layouts that the slide itself triggers cannot start it again.
        view.removeOnLayoutChangeListener(this);
        toolsView.slider.slide(true, null);
    }
}
