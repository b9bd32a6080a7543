/*
 * Inflates the tool row into itself, wires click and slider listeners that each receive this view,
 * and then syncs the selection with toolMode. Code that changes toolMode calls updateToolViews to
 * refresh the row. onToolChanged and onBrushSizeChanged stay null until a host sets them.
 */
package ixvelio.app.remove.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.slider.Slider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.remove.ui.ActionClickListener;
import app.remove.ui.BrushSliderChangeListener;
import app.remove.ui.BrushSliderTouchListener;
import app.remove.ui.PopupClickListener;
import ixvelio.app.remove.R;

/** The editor's tools: brush (mode 1, with its size slider) and auto-AI (mode 2). */
public final class EditToolsView extends LinearLayout {
    /**
     * Any value other than 1 or 2 leaves both tools unselected and hides the slider.
     */
    public int toolMode = 1;
    public Function1<Boolean, Unit> onToolChanged;
    public Function2<Boolean, Integer, Unit> onBrushSizeChanged;
    public final View brushView;
    public final View autoAiView;
    public final Slider brushSlider;

    public EditToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_edit_tools, this);
        brushView = findViewById(R.id.vBrush);
        autoAiView = findViewById(R.id.vAutoAi);
        brushSlider = findViewById(R.id.sliderBrush);
        brushView.setOnClickListener(new PopupClickListener(this, 0));
        autoAiView.setOnClickListener(new ActionClickListener(this, 0));
        brushSlider.addOnSliderTouchListener(new BrushSliderChangeListener(this));
        brushSlider.addOnChangeListener(new BrushSliderTouchListener(this));
        // Runs after every view is found. With the default mode 1, the brush is selected and the
        // slider is shown.
        updateToolViews();
    }

    public Function2<Boolean, Integer, Unit> getOnBrushSizeChanged() {
        return onBrushSizeChanged;
    }

    /**
     * Must be called after toolMode changes, because nothing here watches the field.
     */
    public void updateToolViews() {
        brushView.setSelected(toolMode == 1);
        autoAiView.setSelected(toolMode == 2);
        brushSlider.setVisibility(toolMode == 1 ? VISIBLE : GONE);
    }
}
