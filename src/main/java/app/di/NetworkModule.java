package app.di;

public final class NetworkModule {
    public static final aj.a_2 module =
            f7.a_2.p(false, NetworkModuleConfig.INSTANCE, 1);
}
