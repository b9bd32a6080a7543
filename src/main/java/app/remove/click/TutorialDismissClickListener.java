/*
 * Mostly closes tutorials, with the behaviour picked by kind. Kind 0 sends a RatingDialogFragment
 * to page 5. Kind 1 hides the editor's brush tutorial and logs a brush dismiss event. Kind 2 logs
 * a home dismiss event, hides the progress overlay, hands a PopupActionJob for the home view model
 * to b1_2.k and then calls finishTutorial. Any other kind flips the watermark switch on the
 * settings screen.
 */
package app.remove.click;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.analytics.FirebaseAnalytics;

import hb.b1_2;

import databinding.ActivitySettingBinding;
import app.home.HomeViewModel;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;
import kotlin.jvm.internal.Intrinsics;

public final class TutorialDismissClickListener implements View.OnClickListener {
    // Picks which of the shared click handlers below this instance runs
    public final int kind;
    /**
     * Cast in onClick to RatingDialogFragment, EditPhotoActivity, HomeActivity or SettingActivity
     * according to kind; a mismatched pair throws ClassCastException, and a null owner fails the
     * non-null check.
     */
    public final Object owner;

    public TutorialDismissClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle;
        switch (this.kind) {
            case 0:
                RatingDialogFragment.Companion companion = RatingDialogFragment.Companion;
                Intrinsics.checkNotNullParameter((RatingDialogFragment) this.owner, "this$0");
                ((RatingDialogFragment) this.owner).goToPage(5);
                return;
            case 1:
                EditPhotoActivity editPhotoActivity = (EditPhotoActivity) this.owner;
                int i = EditPhotoActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(editPhotoActivity, "this$0");
                editPhotoActivity.hideBrushTutorial();
                bundle = new Bundle();
                // Double-checked under the lock on cd.a_2.b, so only the first caller to take the
                // lock assigns the shared analytics field that both logging paths reuse.
                if (cd.a_2.a == null) {
                    synchronized (cd.a_2.b) {
                        if (cd.a_2.a == null) {
                            wc.d_2 firebaseApp = wc.d_2.b();
                            firebaseApp.a();
                            cd.a_2.a = FirebaseAnalytics.getInstance(firebaseApp.a);
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics = cd.a_2.a;
                Intrinsics.checkNotNull(firebaseAnalytics);
                firebaseAnalytics.logEvent("TUTORIAL_VIEW_BRUSH_CLICK_DISMISS", bundle);
                return;
            case 2:
                HomeActivity homeActivity = (HomeActivity) this.owner;
                int i2 = HomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                bundle = new Bundle();
                if (cd.a_2.a == null) {
                    synchronized (cd.a_2.b) {
                        if (cd.a_2.a == null) {
                            wc.d_2 firebaseApp = wc.d_2.b();
                            firebaseApp.a();
                            cd.a_2.a = FirebaseAnalytics.getInstance(firebaseApp.a);
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics2 = cd.a_2.a;
                Intrinsics.checkNotNull(firebaseAnalytics2);
                firebaseAnalytics2.logEvent("TUTORIAL_VIEW_ADD_PHOTO_CLICK_DISMISS", bundle);
                // Runs after the event is logged. The popup job is handed over before
                // finishTutorial, which is the last step and looks up the view model again through
                // getViewModel.
                homeActivity.hideProgressOverlay();
                HomeViewModel viewModel = homeActivity.getViewModel();
                b1_2.k(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, 0, new HomeViewModel.PopupActionJob(viewModel, null), 3, null);
                homeActivity.getViewModel().finishTutorial();
                return;
            default:
                SettingActivity settingActivity = (SettingActivity) this.owner;
                int i3 = SettingActivity.INITIAL_FLAG;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                ActivitySettingBinding binding = settingActivity.binding;
                if (binding != null) {
                    SwitchMaterial switchMaterial = binding.switchWatermark;
                    // Flipping the switch through setChecked means any checked-change listener on
                    // it runs just as for a direct tap. An unassigned binding throws instead,
                    // naming binding.
                    switchMaterial.setChecked(!switchMaterial.isChecked());
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}
