/*
 * Builds the banner in code: the rounded banner background and one centred title stretched to full
 * width.
 */
package ixvelio.app.remove.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ixvelio.app.remove.R;

/**
 * Banner inviting the user to unlock the PRO features; the screen that holds it sets its click.
 */
public class UnlockProBannerView extends FrameLayout {

    public UnlockProBannerView(Context context) {
        this(context, null);
    }

    public UnlockProBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.bg_home_banner);
        TextView title = new TextView(context);
        title.setText(R.string.home_unlock_pro);
        title.setGravity(Gravity.CENTER);
        // 16 dp converted to pixels and rounded; at density 2.75 that is 44 px on every side.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        // MATCH_PARENT width lets the centre gravity place the text in the middle of the banner.
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
