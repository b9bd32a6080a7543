/*
 * Forwards every slider value change to EditToolsView's onBrushSizeChanged callback as an int with
 * true as the flag, whether or not the user made the change; only BrushSliderChangeListener ever
 * sends false.
 */
package app.remove.ui;

import com.google.android.material.slider.BaseOnChangeListener;
import com.google.android.material.slider.Slider;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.customview.EditToolsView;

public final class BrushSliderTouchListener implements Slider.OnChangeListener {
    public final EditToolsView toolsView;

    public BrushSliderTouchListener(EditToolsView toolsView) {
        this.toolsView = toolsView;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        Slider slider1 = (Slider) slider;
        EditToolsView thiz = toolsView;
        Intrinsics.checkNotNullParameter(thiz, "this$0");
        Function2<Boolean, Integer, Unit> onBrushSizeChanged = thiz.onBrushSizeChanged;
        if (onBrushSizeChanged != null) {
            onBrushSizeChanged.invoke(true, (int) value);
        }
    }
}
