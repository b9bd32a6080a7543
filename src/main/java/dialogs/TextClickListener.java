/*
 * Opens PremiumPlanActivity from the home screen with the source extra set to home_pro_icon. The
 * target must be a HomeActivity, or the cast in onClick throws ClassCastException.
 */
package dialogs;

import android.content.Intent;
import android.view.View;

import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

/** The PRO badge by the settings button of the home screen (kind 2): opens the premium plans. */
public final class TextClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public TextClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        HomeActivity activity = (HomeActivity) target;
        activity.startActivity(new Intent(activity, PremiumPlanActivity.class).putExtra("source", "home_pro_icon"));
    }
}
