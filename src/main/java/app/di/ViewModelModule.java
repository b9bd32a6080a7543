/*
 * Builds the view-model Koin module once from ViewModelModuleConfig, without eager creation.
 */
package app.di;

public final class ViewModelModule {
    public static final org.koin.core.module.Module module =
            org.koin.dsl.ModuleDSLKt.module(false, ViewModelModuleConfig.INSTANCE);
}
