/*
 * Koin definition that builds an EditPhotoViewModel from the local repository, settings
 * repository, Android Application and API service, resolved from the scope in constructor order.
 * ViewModelModuleConfig binds it to EditPhotoViewModel as a factory, so every lookup creates a new
 * view model.
 */
package app.di;

import data.LocalRepository;
import data.SettingsRepository;
import editor.EditPhotoViewModel;
import app.network.ApiService;

public final class EditViewModelDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final EditViewModelDefinition INSTANCE = new EditViewModelDefinition();

    public EditViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj,
                    Object obj2) {
        org.koin.core.scope.Scope scope =
                (org.koin.core.scope.Scope) obj;
        return new EditPhotoViewModel((LocalRepository) scope.get(wg.w_2.a(LocalRepository.class),
                null, null),
                (SettingsRepository) scope.get(wg.w_2.a(SettingsRepository.class), null,
                        null),
                org.koin.android.ext.koin.ModuleExtKt.androidApplication(scope),
                (ApiService) scope.get(wg.w_2.a(ApiService.class),
                        null, null));
    }
}
