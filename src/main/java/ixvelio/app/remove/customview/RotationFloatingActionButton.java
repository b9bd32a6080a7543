/*
 * Keeps its own click listener installed on the base class and stores any outside listener in a
 * field, so outside code cannot replace the internal one. rotateBy animates a relative turn and
 * flags isAnimating until the turn ends; resetRotation undoes the 45-degree turn.
 */
package ixvelio.app.remove.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.remove.ui.ButtonClickListener;

/**
 * Floating action button that turns by 45 degrees on each tap (state 1 = at rest, 2 = turned),
 * then hands the tap on to the listener set with setOnClickListener.
 */
public class RotationFloatingActionButton extends FloatingActionButton {

    /** 1 when at rest, 2 when turned by 45 degrees. */
    public int state = 1;
    /** True while a rotation runs; taps are dropped meanwhile. */
    public boolean isAnimating;
    /** The outer listener, called after each turn. */
    public View.OnClickListener clickListener;

    public RotationFloatingActionButton(Context context) {
        this(context, null);
    }

    public RotationFloatingActionButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // super is called directly because this class's override only stores the listener.
        super.setOnClickListener(new ButtonClickListener(this, 0));
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        // Storing instead of installing keeps ButtonClickListener as the listener that actually
        // receives taps.
        this.clickListener = listener;
    }

    /** Turns the button by the given degrees in 200 ms. */
    public void rotateBy(int degrees) {
        isAnimating = true;
        // rotationBy is relative, so a 45-degree turn followed by resetRotation's -45 returns to
        // the starting angle. The end action clears the flag when the 200 ms run ends.
        animate().rotationBy(degrees).setDuration(200L).withEndAction(() -> isAnimating = false);
    }

    /** Turns a turned button back to rest; a button at rest stays as it is. */
    public void resetRotation() {
        if (state == 2) {
            state = 1;
            rotateBy(-45);
        }
    }
}
