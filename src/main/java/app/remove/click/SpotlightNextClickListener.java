/*
 * Routes each click to one of four behaviours chosen by kind, each acting on the owner object it
 * was built with. Kind 0 sends a RatingDialogFragment to page 5. Kind 1 advances the anime result
 * selection to the following item in the view model's state flow. Kind 2 hides the editor's brush
 * tutorial, logs an analytics event and clicks the brush view. Any other kind logs a home event,
 * requests storage permission, hides the progress overlay and hands a PopupActionJob for the home
 * view model to b1_2.k. Both logging paths create the static FirebaseAnalytics field in cd.a_2 on
 * first use and reuse it on later clicks.
 */
package app.remove.click;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import hb.b1_2;

import anime.AnimeImageResultFragment;
import app.anime.AnimeResultItem;
import anime.AnimeResultUiModel;
import anime.AnimeResultViewModel;
import databinding.EditPhotoBinding;
import app.home.HomeViewModel;

import java.util.List;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SpotlightNextClickListener implements View.OnClickListener {
    // Picks which of the shared click handlers below this instance runs
    public final int kind;
    /**
     * Cast in onClick to RatingDialogFragment, AnimeImageResultFragment, EditPhotoActivity or
     * HomeActivity according to kind, so both must be passed as a matching pair. A mismatch throws
     * ClassCastException, and a null owner fails the non-null check at the top of each branch.
     */
    public final Object owner;

    public SpotlightNextClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RatingDialogFragment.Companion companion = RatingDialogFragment.Companion;
                Intrinsics.checkNotNullParameter((RatingDialogFragment) this.owner, "this$0");
                ((RatingDialogFragment) this.owner).goToPage(5);
                return;
            case 1:
                AnimeImageResultFragment animeResultFragment = (AnimeImageResultFragment) this.owner;
                int i = AnimeImageResultFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(animeResultFragment, "this$0");
                AnimeResultViewModel resultViewModel = animeResultFragment.getViewModel();
                AnimeResultItem selectedItem = ((AnimeResultUiModel) resultViewModel.uiState.getValue()).selectedItem;
                // The click changes nothing when no item is selected, when the selection is not in
                // items (indexOf gives -1), or when it is already last. With items [A, B, C] and B
                // selected, indexOf is 1; the next index, 2, is within size - 1 = 2, so C is
                // selected. With C selected the index becomes 3, which is past the end, and the
                // click is ignored.
                if (selectedItem != null) {
                    List<AnimeResultItem> items = ((AnimeResultUiModel) resultViewModel.uiState.getValue()).items;
                    int indexOf = items.indexOf(selectedItem);
                    if (indexOf != -1) {
                        indexOf++;
                        if (indexOf <= items.size() - 1) {
                            AnimeResultItem nextItem = items.get(indexOf);
                            kotlinx.coroutines.flow.MutableStateFlow<AnimeResultUiModel> uiState = resultViewModel.uiState;
                            Object value;
                            // Select the next item in the state flow, retrying until the update lands
                            do {
                                value = uiState.getValue();
                            } while (!uiState.compareAndSet((AnimeResultUiModel) value, AnimeResultUiModel.copy$default((AnimeResultUiModel) value, null, nextItem, null, null, null, false, false, 0, false, false, false, null, 4093)));
                            return;
                        }
                    }
                }
                return;
            case 2:
                EditPhotoActivity editPhotoActivity = (EditPhotoActivity) this.owner;
                int i2 = EditPhotoActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(editPhotoActivity, "this$0");
                editPhotoActivity.hideBrushTutorial();
                Bundle bundle = new Bundle();
                // The field is checked once without the lock and again while holding cd.a_2.b, so
                // only the first caller to take the lock assigns it, and later clicks skip the
                // lock entirely.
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
                firebaseAnalytics.logEvent("TUTORIAL_VIEW_BRUSH_CLICK_SPOTLIGHT", bundle);
                EditPhotoBinding binding = editPhotoActivity.binding;
                // If binding was never assigned, the click throws an uninitialised-property error
                // naming binding, after the tutorial has already been hidden and the event logged.
                if (binding != null) {
                    binding.editorView.getBrushView().performClick();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                HomeActivity homeActivity = (HomeActivity) this.owner;
                int i3 = HomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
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
                firebaseAnalytics2.logEvent("TUTORIAL_VIEW_ADD_PHOTO_CLICK_SPOTLIGHT", bundle2);
                homeActivity.requestStoragePermission();
                homeActivity.hideProgressOverlay();
                HomeViewModel viewModel = homeActivity.getViewModel();
                b1_2.k(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, 0, new HomeViewModel.PopupActionJob(viewModel, null), 3, null);
                return;
        }
    }
}
