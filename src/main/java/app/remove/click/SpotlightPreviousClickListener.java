/*
 * Dispatches a click to one of four behaviours picked by kind, using the owner passed in. Kind 0
 * sends a RatingDialogFragment to page 4. Kind 1 moves the anime result selection back one item in
 * the view model's state flow. Kind 2 hides the auto-AI tutorial, calls clickAutoAi on the editor
 * view and then logs an event. Any other kind logs a settings share event and shows
 * ShareAppDialogFragment. Events go through the static FirebaseAnalytics field in cd.a_2, which is
 * created the first time a click needs it.
 */
package app.remove.click;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import anime.AnimeImageResultFragment;
import app.anime.AnimeResultItem;
import anime.AnimeResultUiModel;
import anime.AnimeResultViewModel;
import databinding.EditPhotoBinding;

import java.util.List;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SpotlightPreviousClickListener implements View.OnClickListener {
    // Picks which of the shared click handlers below this instance runs
    public final int kind;
    /**
     * Cast in onClick to RatingDialogFragment, AnimeImageResultFragment, EditPhotoActivity or
     * SettingActivity according to kind; a mismatched pair throws ClassCastException, and a null
     * owner fails the non-null check.
     */
    public final Object owner;

    public SpotlightPreviousClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RatingDialogFragment.Companion companion = RatingDialogFragment.Companion;
                Intrinsics.checkNotNullParameter((RatingDialogFragment) this.owner, "this$0");
                ((RatingDialogFragment) this.owner).goToPage(4);
                return;
            case 1:
                AnimeImageResultFragment animeResultFragment = (AnimeImageResultFragment) this.owner;
                int i = AnimeImageResultFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(animeResultFragment, "this$0");
                AnimeResultViewModel resultViewModel = animeResultFragment.getViewModel();
                AnimeResultItem selectedItem = ((AnimeResultUiModel) resultViewModel.uiState.getValue()).selectedItem;
                // With items [A, B, C] and B selected, indexOf is 1 and index 0 passes the >= 0
                // check, so A is selected. With A selected the index becomes -1 and nothing
                // changes. The same holds when nothing is selected or the selection is missing
                // from items.
                if (selectedItem != null) {
                    List<AnimeResultItem> items = ((AnimeResultUiModel) resultViewModel.uiState.getValue()).items;
                    int indexOf = items.indexOf(selectedItem);
                    if (indexOf != -1) {
                        indexOf--;
                        if (indexOf >= 0) {
                            AnimeResultItem previousItem = items.get(indexOf);
                            kotlinx.coroutines.flow.MutableStateFlow<AnimeResultUiModel> uiState = resultViewModel.uiState;
                            Object value;
                            // Select the previous item in the state flow, retrying until the update lands
                            do {
                                value = uiState.getValue();
                            } while (!uiState.compareAndSet((AnimeResultUiModel) value, AnimeResultUiModel.copy$default((AnimeResultUiModel) value, null, previousItem, null, null, null, false, false, 0, false, false, false, null, 4093)));
                            return;
                        }
                    }
                }
                return;
            case 2:
                EditPhotoActivity editPhotoActivity = (EditPhotoActivity) this.owner;
                int i2 = EditPhotoActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(editPhotoActivity, "this$0");
                editPhotoActivity.hideAutoAiTutorial();
                EditPhotoBinding binding = editPhotoActivity.binding;
                // Here the editor action runs before the event is logged. An unassigned binding
                // throws before either of them, but only after the auto-AI tutorial has been
                // hidden.
                if (binding != null) {
                    binding.editorView.clickAutoAi();
                    Bundle bundle = new Bundle();
                    // Double-checked under the lock on cd.a_2.b, so only the first caller to take
                    // the lock assigns the shared field.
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
                    firebaseAnalytics.logEvent("TUTORIAL_VIEW_AUTO_AI_CLICK_SPOTLIGHT", bundle);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                androidx.fragment.app.FragmentActivity settingActivity = (SettingActivity) this.owner;
                int i3 = SettingActivity.INITIAL_FLAG;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                Bundle bundle2 = new Bundle();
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
                firebaseAnalytics2.logEvent("SETTING_CLICK_SHARE", bundle2);
                // The dialog is added to the activity's fragment manager under the tag
                // ShareDialogFragment, after the share event is logged.
                new ShareAppDialogFragment().show(settingActivity.getSupportFragmentManager(), "ShareDialogFragment");
                return;
        }
    }
}
