/*
 * Koin definition that ignores both arguments and returns a new SettingsViewModel on each call.
 * INSTANCE is the one shared lambda object.
 */
package app.di;

import settings.SettingsViewModel;

public final class SettingsViewModelDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final SettingsViewModelDefinition INSTANCE = new SettingsViewModelDefinition();

    public SettingsViewModelDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj,
                    Object obj2) {
        // Needs nothing from the scope.
        return new SettingsViewModel();
    }
}
