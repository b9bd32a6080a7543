/*
 * Builds the network Koin module once from NetworkModuleConfig, with eager creation off.
 */
package app.di;

public final class NetworkModule {
    public static final org.koin.core.module.Module module =
            org.koin.dsl.ModuleDSLKt.module(false, NetworkModuleConfig.INSTANCE);
}
