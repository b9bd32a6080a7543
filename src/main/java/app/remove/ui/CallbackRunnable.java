/*
 * Adapts a nullable boolean callback to a Runnable that calls it with true; ViewSlider uses it as
 * the end action after a view slides in.
 */
package app.remove.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackRunnable implements Runnable {

    public final Function1<? super Boolean, Unit> callback;

    public CallbackRunnable(Function1<? super Boolean, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Function1<? super Boolean, Unit> function1 = callback;
        if (function1 != null) {
            // Always passes true, and a null callback makes run a no-op.
            function1.invoke(true);
        }
    }
}
