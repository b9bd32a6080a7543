package app.di;

import android.content.Context;

import data.LocalRepository;
import data.MediaRepository;
import data.SettingsRepository;
import media.MediaViewModel;
import app.network.ApiService;

public final class MediaViewModelDefinition
        extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final MediaViewModelDefinition INSTANCE = new MediaViewModelDefinition();

    public MediaViewModelDefinition() {
        super(2);
    }

    /**
     * The first argument must be a Koin Scope, or the cast throws. The second is unused. Five
     * dependencies are resolved by class, with null for the other two lookup arguments, in the
     * order the constructor takes them.
     */
    @Override
    public Object invoke(Object obj,
                    Object obj2) {
        org.koin.core.scope.Scope scope =
                (org.koin.core.scope.Scope) obj;
        Object mediaRepository = scope.get(wg.w_2.a(MediaRepository.class), null, null);
        Object settingsRepository = scope.get(wg.w_2.a(SettingsRepository.class), null, null);
        return new MediaViewModel((MediaRepository) mediaRepository,
                (SettingsRepository) settingsRepository,
                (LocalRepository) scope.get(wg.w_2.a(LocalRepository.class), null, null),
                (Context) scope.get(wg.w_2.a(Context.class), null, null),
                (ApiService) scope.get(wg.w_2.a(ApiService.class), null, null));
    }
}
