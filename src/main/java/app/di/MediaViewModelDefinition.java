package app.di;

import android.content.Context;

import data.LocalRepository;
import data.MediaRepository;
import data.SettingsRepository;
import media.MediaViewModel;
import app.network.ApiService;

public final class MediaViewModelDefinition
        extends wg.j_2 implements vg.p_2 {
    public static final MediaViewModelDefinition INSTANCE = new MediaViewModelDefinition();

    public MediaViewModelDefinition() {
        super(2);
    }

    /**
     * The first argument must be an ej.a_2, or the cast throws. The second is unused. Five
     * dependencies are resolved by class, with null for the other two lookup arguments, in the
     * order the constructor takes them.
     */
    @Override
    public Object o(Object obj,
                    Object obj2) {
        ej.a_2 scope =
                (ej.a_2) obj;
        Object mediaRepository = scope.a(wg.w_2.a(MediaRepository.class), null, null);
        Object settingsRepository = scope.a(wg.w_2.a(SettingsRepository.class), null, null);
        return new MediaViewModel((MediaRepository) mediaRepository,
                (SettingsRepository) settingsRepository,
                (LocalRepository) scope.a(wg.w_2.a(LocalRepository.class), null, null),
                (Context) scope.a(wg.w_2.a(Context.class), null, null),
                (ApiService) scope.a(wg.w_2.a(ApiService.class), null, null));
    }
}
