/*
 * A one-shot layout listener holding a ViewSlider. On the view's first layout it applies the
 * offset computed from the view's now-known size, along the axis of the slider's edge.
 */
package app.remove.ui;

import android.view.View;

/**
 * Parks the slider's view off-screen once its first layout has given it a size: it removes itself,
 * sets the hidden translation and makes the view GONE.
 */
public final class ViewSliderLayoutListener implements View.OnLayoutChangeListener {

    public final ViewSlider slider;

    public ViewSliderLayoutListener(ViewSlider slider) {
        this.slider = slider;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed first, so later layouts do not push the view off-screen again.
        view.removeOnLayoutChangeListener(this);
        // computeOffset runs here and not earlier, because the size it reads is only valid after
        // layout.
        ViewSlider.applyTranslation(slider, view, slider.edge.axis, slider.edge.computeOffset(view));
        view.setVisibility(8);
    }
}
