package app.di;

public final class NetworkModuleConfig extends wg.j_2 implements vg.l_2 {
    public static final NetworkModuleConfig INSTANCE =
            new NetworkModuleConfig();

    public NetworkModuleConfig() {
        super(1);
    }

    @Override
    public Object a(Object obj) {
        aj.a_2 module =
                (aj.a_2) obj;
        // Gson, its converter factory and the call adapter use the Factory kind. The Retrofit and
        // clock beans further down use Singleton.
        GsonDefinition gsonDefinition = GsonDefinition.INSTANCE;
        cj.b_2 rootScope = dj.a_2.f;
        wi.c_2 factoryKind = wi.c_2.Factory;
        lg.o noSecondaryTypes = lg.o.B;
        wi.a_2 gsonBean = new wi.a_2<>(rootScope, wg.w_2.a(gf.j_2.class), null, gsonDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(gsonBean, module, androidx.activity.l_2.j(gsonBean.b, null, rootScope), false);
        GsonConverterFactoryDefinition gsonConverterFactoryDefinition = GsonConverterFactoryDefinition.INSTANCE;
        wi.a_2 gsonConverterFactoryBean = new wi.a_2<>(rootScope, wg.w_2.a(hj.a_2.class), null, gsonConverterFactoryDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(gsonConverterFactoryBean, module, androidx.activity.l_2.j(gsonConverterFactoryBean.b, null, rootScope), false);
        CoroutineCallAdapterDefinition coroutineCallAdapterDefinition =
                CoroutineCallAdapterDefinition.INSTANCE;
        wi.a_2 coroutineCallAdapterBean = new wi.a_2<>(rootScope, wg.w_2.a(pf.c_2.class), null, coroutineCallAdapterDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(coroutineCallAdapterBean, module, androidx.activity.l_2.j(coroutineCallAdapterBean.b, null, rootScope), false);
        RetrofitDefinition retrofitDefinition = RetrofitDefinition.INSTANCE;
        wi.c_2 singletonKind = wi.c_2.Singleton;
        wi.a_2 retrofitBean = new wi.a_2<>(rootScope, wg.w_2.a(gj.a0_2.class), null, retrofitDefinition, singletonKind, noSecondaryTypes);
        String retrofitKey = androidx.activity.l_2.j(retrofitBean.b, null, rootScope);
        // Singletons are registered by hand: a yi.c_2 wraps the bean and is stored under the
        // bean's key.
        yi.c_2 retrofitFactory = new yi.c_2<>(retrofitBean);
        module.a(retrofitKey, retrofitFactory, false);
        // When module.a is set, the singleton factory is also appended to module.b. Keep this step
        // paired with each manual registration.
        if (module.a) {
            module.b.add(retrofitFactory);
        }
        ClockDefinition clockDefinition = ClockDefinition.INSTANCE;
        // Bound under qf.c_2 even though ClockDefinition returns an rf.a_2, so lookups have to ask
        // for qf.c_2.
        wi.a_2 clockBean = new wi.a_2<>(rootScope, wg.w_2.a(qf.c_2.class), null,
                clockDefinition, singletonKind,
                noSecondaryTypes);
        String clockKey = androidx.activity.l_2.j(clockBean.b, null, rootScope);
        yi.c_2 clockFactory = new yi.c_2<>(clockBean);
        module.a(clockKey, clockFactory, false);
        if (module.a) {
            module.b.add(clockFactory);
        }
        return kg.m_2.a;
    }
}
