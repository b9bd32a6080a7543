package viewutils;

/** A view's property animator, as ViewHelpers keeps them. */
public final class ViewAnimator {
}
