/*
 * When run, the target must be a ViewSlider. The view is hidden before the callback is told, so
 * the callback sees it gone.
 */
package tasks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.remove.ui.ViewSlider;

/**
 * End action of ViewSlider's hide animation (kind 2): the slid-out view is removed from layout
 * (GONE) and the callback, if any, gets false.
 */
public final class IndexedRunnable implements Runnable {

    public final Object target;
    public final Function1<? super Boolean, Unit> onEnd;
    public final int kind;

    public IndexedRunnable(Object target, Function1<? super Boolean, Unit> onEnd, int kind) {
        this.target = target;
        this.onEnd = onEnd;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A target of another type throws ClassCastException here, before anything changes.
        ViewSlider slider = (ViewSlider) target;
        slider.view.setVisibility(8);
        if (onEnd != null) {
            onEnd.invoke(false);
        }
    }
}
