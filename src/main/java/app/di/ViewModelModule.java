package app.di;

/**
 * Holds the module built once, at class load, from ViewModelModuleConfig.
 */
public final class ViewModelModule {
    public static final aj.a_2 module =
            f7.a_2.p(false, ViewModelModuleConfig.INSTANCE, 1);
}
