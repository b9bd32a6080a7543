/*
 * Returns a ViewModel's viewModelScope through ViewModelKt, the Kotlin extension's Java form; the
 * scope is cancelled when the model is cleared.
 */
package lifecycle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.CoroutineScope;

/** A view model's coroutine scope, under the name the code uses. */
public final class ViewModelScopes {
    public static CoroutineScope scopeOf(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }
}
