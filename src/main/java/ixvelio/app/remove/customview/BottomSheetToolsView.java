/*
 * Builds the sheet by inflating its layout into itself and hands showing and hiding to a
 * ViewSlider bound to the bottom edge. hide starts the slide-out, and when the slider's completion
 * lambda fires, it tells the listener set through setCallback.
 */
package ixvelio.app.remove.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.remove.ui.ViewSlider;
import ixvelio.app.remove.R;

/**
 * The tools sheet of the home screen: it slides up from the bottom edge with the list of tools
 * (rvServicesBottomSheet) and slides back down on hide.
 */
public class BottomSheetToolsView extends LinearLayout {

    /** The tools, in the order the tools sheet lists them. */
    public enum Tool { REMOVE, ENHANCE, RESTYLE, ANIME }

    public interface Listener {
        void onToolClick(Tool tool);

        void onClose();
    }

    /** Starts hidden below the bottom edge. */
    public final ViewSlider slider;
    private Listener callback;

    public BottomSheetToolsView(Context context) {
        this(context, null);
    }

    public BottomSheetToolsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.bg_home_banner);
        // attachToRoot is true, so the layout's children become children of this vertical
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_home_tools_sheet, this, true);
        slider = new ViewSlider(this, ViewSlider.Edge.BOTTOM, false, 4);
    }

    public void setCallback(Listener callback) {
        this.callback = callback;
    }

    /** Slides the sheet out; once it is gone the listener hears onClose. */
    public void hide() {
        // The lambda's argument is not read. callback is read when the slide ends, so the listener
        // heard is whichever one is set at that moment. Unit is returned because the slider takes
        // a Kotlin function.
        slider.slide(false, closed -> {
            if (callback != null) {
                callback.onClose();
            }
            return kotlin.Unit.INSTANCE;
        });
    }
}
