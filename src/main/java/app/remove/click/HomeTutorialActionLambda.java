package app.remove.click;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;

/**
 * Shared click handler selected by kind: 2 is the home tutorial's action button (a HomeActivity),
 * any other value the settings' terms-of-service row (a SettingActivity).
 */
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
                cd.a_2.a(b0.a_2.H).logEvent("TUTORIAL_VIEW_ADD_PHOTO_CLICK_BUTTON", new Bundle());
                // Like the spotlight tap it asks for storage, and like dismiss it ends the tutorial.
                homeActivity.hideProgressOverlay();
                homeActivity.getViewModel().finishTutorial();
                homeActivity.requestStoragePermission();
                return;
            }
            default: {
                SettingActivity settingActivity = (SettingActivity) owner;
                cd.a_2.a(b0.a_2.H).logEvent("SETTING_CLICK_TERMS_OF_SERVICE", new Bundle());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(settingActivity.getString(R.string.terms_of_service_url)));
                // As with the FAQ row, a device without a browser makes the tap do nothing.
                try {
                    settingActivity.startActivity(intent);
                } catch (Exception ignored) {
                }
            }
        }
    }
}
