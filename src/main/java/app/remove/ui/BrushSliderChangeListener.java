/*
 * Reports the brush size to EditToolsView's onBrushSizeChanged callback when a slider drag starts
 * and ends, passing true on start and false on stop, with the value cast to int.
 */
package app.remove.ui;

import com.google.android.material.slider.BaseOnSliderTouchListener;
import com.google.android.material.slider.Slider;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ixvelio.app.remove.customview.EditToolsView;

public final class BrushSliderChangeListener implements Slider.OnSliderTouchListener {
    public final EditToolsView toolsView;

    public BrushSliderChangeListener(EditToolsView view) {
        toolsView = view;
    }

    @Override
    public void onStartTrackingTouch(Slider slider) {
        Slider slider1 = (Slider) slider;
        Function2<Boolean, Integer, Unit> onBrushSizeChanged = toolsView.getOnBrushSizeChanged();
        if (onBrushSizeChanged != null) {
            // The cast truncates, so 12.7 is sent as 12; a null callback means nothing is
            // reported.
            onBrushSizeChanged.invoke(true, (int) slider1.getValue());
        }
    }

    @Override
    public void onStopTrackingTouch(Slider slider) {
        Slider slider1 = (Slider) slider;
        Function2<Boolean, Integer, Unit> onBrushSizeChanged = toolsView.getOnBrushSizeChanged();
        if (onBrushSizeChanged != null) {
            // False marks the end of the drag, so the receiver can treat this value as the final
            // size.
            onBrushSizeChanged.invoke(false, (int) slider1.getValue());
        }
    }
}
