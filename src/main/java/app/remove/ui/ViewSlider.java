/*
 * Slides a view in and out from one screen edge by animating its translation along that edge's
 * axis. Each Edge computes the off-screen offset from the view's size plus its matching margin.
 * The constructor parks a view that starts hidden at that offset, either at once or after layout.
 * slide animates between the offset and zero over 200 ms with one shared decelerate interpolator,
 * reporting a finished show through CallbackRunnable and a finished hide through an
 * IndexedRunnable.
 */
package app.remove.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import tasks.IndexedRunnable;

public final class ViewSlider {

    public enum Edge {
        TOP(ViewSlider.Axis.Y, null) {
            // Negative, so the view moves up by its full height plus top margin: height 80 with
            // topMargin 12 gives −92. Without MarginLayoutParams the margin counts as 0.
            @Override
            public float computeOffset(View view) {
                Intrinsics.checkNotNullParameter(view, "view");

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams;
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                } else {
                    marginLayoutParams = null;
                }

                float translation = (float) (marginLayoutParams == null ? 0 :
                        marginLayoutParams.topMargin);
                // getHeight is 0 before layout, which is why the constructor waits for a laid-out
                // view before using this offset.
                return -(view.getHeight() + translation);
            }
        },
        LEFT(ViewSlider.Axis.X, null) {
            @Override
            public float computeOffset(View view) {
                Intrinsics.checkNotNullParameter(view, "view");

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams;
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                } else {
                    marginLayoutParams = null;
                }

                float translation = (float) (marginLayoutParams == null ? 0 :
                        marginLayoutParams.leftMargin);
                return -(view.getWidth() + translation);
            }
        },
        RIGHT(ViewSlider.Axis.X, null) {
            @Override
            public float computeOffset(View view) {
                Intrinsics.checkNotNullParameter(view, "view");

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams;
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                } else {
                    marginLayoutParams = null;
                }

                float translation = (float) (marginLayoutParams == null ? 0 :
                        marginLayoutParams.rightMargin);
                return view.getWidth() + translation;
            }
        },
        BOTTOM(ViewSlider.Axis.Y, null) {
            @Override
            public float computeOffset(View view) {
                Intrinsics.checkNotNullParameter(view, "view");

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams;
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                } else {
                    marginLayoutParams = null;
                }

                float translation = (float) (marginLayoutParams == null ? 0 :
                        marginLayoutParams.bottomMargin);
                return view.getHeight() + translation;
            }
        };

        public final Axis axis;

        Edge(Axis axis, DefaultConstructorMarker unused) {
            this.axis = axis;
        }

        public abstract float computeOffset(View view);
    }

    /**
     * Z is handled by applyTranslation and buildAnimator, although none of the four edges uses it.
     */
    public enum Axis { X, Y, Z }

    public final View view;
    public final Edge edge;

    public static final DecelerateInterpolator interpolator = new DecelerateInterpolator();

    /**
     * When startVisible is true, nothing is moved, so the view keeps its current translation and
     * visibility.
     */
    public ViewSlider(View view, Edge edge, boolean visible, int mask) {
        // Bit 4 of the mask means "visible" was not passed and falls back to false
        boolean startVisible = (mask & 4) != 0 ? false : visible;
        this.view = view;
        this.edge = edge;
        if (!startVisible) {
            // Hide off-screen now if already laid out, otherwise after the next layout pass
            if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested()) {
                applyTranslation(this, view, edge.axis, edge.computeOffset(view));
                // 8 is View.GONE, so the parked view takes no layout space until slide(true) sets
                // it to 0, View.VISIBLE.
                view.setVisibility(8);
            } else {
                view.addOnLayoutChangeListener(new ViewSliderLayoutListener(this));
            }
        }
    }

    /**
     * Acts only on a visibility change: showing a view that is already VISIBLE, or hiding one that
     * is not, starts no animation and never calls onEnd. For a BOTTOM slider parked at 130,
     * showing animates translationY to 0, and hiding animates it back to 130.
     */
    public final void slide(final boolean show, final Function1<? super Boolean, Unit> onEnd) {
        if (show) {
            if (!(this.view.getVisibility() == 0)) {
                // The view is made visible first; otherwise the slide-in would play on a view that
                // is not drawn.
                this.view.setVisibility(0);
                ViewPropertyAnimator buildAnimator =
                        this.buildAnimator(this.view.animate(), this.edge.axis, 0.0F);
                ViewPropertyAnimator startDelay =
                        buildAnimator.setDuration(200L).setInterpolator(interpolator);
                // withEndAction runs only when the animation finishes normally, and then onEnd
                // receives true.
                startDelay.withEndAction(new app.remove.ui.CallbackRunnable(onEnd));
                return;
            }
        }

        if (!show) {
            // Hiding a view that is GONE or INVISIBLE does nothing.
            if (!(this.view.getVisibility() == 0)) ;
            else {
                ViewPropertyAnimator buildAnimator =
                        this.buildAnimator(this.view.animate(), this.edge.axis,
                                this.edge.computeOffset(this.view));
                ViewPropertyAnimator startDelay =
                        buildAnimator.setDuration(200L).setInterpolator(interpolator);
                // Visibility is not changed here, so the view stays VISIBLE at its off-screen
                // offset until this end action runs.
                startDelay.withEndAction(new IndexedRunnable(this, onEnd, 2));
            }
        }

    }

    /**
     * Static so the constructor can place the view without animating; the slider argument is only
     * null-checked.
     */
    public static void applyTranslation(ViewSlider slider, View view, Axis axis, float offset) {
        Objects.requireNonNull(slider);
        switch (axis) {
            case X:
                view.setTranslationX(offset);
                break;
            case Y:
                view.setTranslationY(offset);
                break;
            case Z:
                view.setTranslationZ(offset);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * The value is an absolute target, not a delta, so 0 returns the view to its laid-out
     * position; the same animator is returned for chaining.
     */
    public final ViewPropertyAnimator buildAnimator(ViewPropertyAnimator animator, Axis axis, float offset) {
        switch (axis) {
            case X:
                return animator.translationX(offset);
            case Y:
                return animator.translationY(offset);
            case Z:
                return animator.translationZ(offset);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

}
