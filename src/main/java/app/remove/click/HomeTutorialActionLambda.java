package app.remove.click;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

/** kind 2: the home tutorial's action button (HomeActivity); others: settings' terms-of-service row (SettingActivity). */
public final class HomeTutorialActionLambda implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public HomeTutorialActionLambda(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: {
                HomeActivity homeActivity = (HomeActivity) owner;
                AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("TUTORIAL_VIEW_ADD_PHOTO_CLICK_BUTTON", new Bundle());
                homeActivity.hideProgressOverlay();
                homeActivity.getViewModel().finishTutorial();
                homeActivity.requestStoragePermission();
                return;
            }
            default: {
                SettingActivity settingActivity = (SettingActivity) owner;
                AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("SETTING_CLICK_TERMS_OF_SERVICE", new Bundle());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(settingActivity.getString(R.string.terms_of_service_url)));
                try {
                    settingActivity.startActivity(intent);
                } catch (Exception ignored) {
                }
            }
        }
    }
}
