/*
 * An always-indeterminate progress bar styled through the platform progressBarStyle attribute.
 */
package ixvelio.app.remove.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning progress indicator shown while a screen waits (the splash while it prepares).
 */
public class ProgressView extends ProgressBar {
    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        // The style is passed as defStyleAttr, so the theme's spinner style applies unless attrs
        // override it.
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }
}
