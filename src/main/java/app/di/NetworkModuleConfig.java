/*
 * Fills the network Koin module with five root-scope bindings, none of them qualified: Gson, the
 * JSON converter factory and the coroutine call adapter as factories, then Retrofit and the Kronos
 * clock as singletons. Each binding wraps a definition object's INSTANCE in a BeanDefinition keyed
 * by its primary type. Factory beans go to af.a_2.c with their index key, while singleton beans
 * are wrapped in a SingleInstanceFactory and saved into the module directly. RetrofitDefinition
 * depends on the three factory bindings and resolves them from the scope when it runs.
 */
package app.di;

public final class NetworkModuleConfig extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final NetworkModuleConfig INSTANCE =
            new NetworkModuleConfig();

    public NetworkModuleConfig() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        org.koin.core.module.Module module =
                (org.koin.core.module.Module) obj;
        GsonDefinition gsonDefinition = GsonDefinition.INSTANCE;
        // One root-scope qualifier is shared by every bean and every index key in this method.
        org.koin.core.qualifier.Qualifier rootScope = org.koin.core.registry.ScopeRegistry.Companion.getRootScopeQualifier();
        org.koin.core.definition.Kind factoryKind = org.koin.core.definition.Kind.Factory;
        // One empty list serves as the secondary types of every bean, so each binding answers only
        // to its primary class.
        java.util.List noSecondaryTypes = kotlin.collections.CollectionsKt.emptyList();
        // Factory kind means Koin runs GsonDefinition on every lookup instead of caching one Gson.
        org.koin.core.definition.BeanDefinition gsonBean = new org.koin.core.definition.BeanDefinition<>(rootScope, wg.w_2.a(com.google.gson.Gson.class), null, gsonDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(gsonBean, module, org.koin.core.definition.BeanDefinitionKt.indexKey(gsonBean.getPrimaryType(), null, rootScope), false);
        GsonConverterFactoryDefinition gsonConverterFactoryDefinition = GsonConverterFactoryDefinition.INSTANCE;
        org.koin.core.definition.BeanDefinition gsonConverterFactoryBean = new org.koin.core.definition.BeanDefinition<>(rootScope, wg.w_2.a(app.network.converter.JsonConverterFactory.class), null, gsonConverterFactoryDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(gsonConverterFactoryBean, module, org.koin.core.definition.BeanDefinitionKt.indexKey(gsonConverterFactoryBean.getPrimaryType(), null, rootScope), false);
        CoroutineCallAdapterDefinition coroutineCallAdapterDefinition =
                CoroutineCallAdapterDefinition.INSTANCE;
        org.koin.core.definition.BeanDefinition coroutineCallAdapterBean = new org.koin.core.definition.BeanDefinition<>(rootScope, wg.w_2.a(com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory.class), null, coroutineCallAdapterDefinition, factoryKind, noSecondaryTypes);
        af.a_2.c(coroutineCallAdapterBean, module, org.koin.core.definition.BeanDefinitionKt.indexKey(coroutineCallAdapterBean.getPrimaryType(), null, rootScope), false);
        RetrofitDefinition retrofitDefinition = RetrofitDefinition.INSTANCE;
        // Retrofit and the clock use Kind.Singleton: the first lookup builds them and later
        // lookups share that instance. That is why they take the SingleInstanceFactory path below.
        org.koin.core.definition.Kind singletonKind = org.koin.core.definition.Kind.Singleton;
        org.koin.core.definition.BeanDefinition retrofitBean = new org.koin.core.definition.BeanDefinition<>(rootScope, wg.w_2.a(retrofit2.Retrofit.class), null, retrofitDefinition, singletonKind, noSecondaryTypes);
        // The key combines the Retrofit class, no qualifier and the root scope, and a lookup has
        // to match all three.
        String retrofitKey = org.koin.core.definition.BeanDefinitionKt.indexKey(retrofitBean.getPrimaryType(), null, rootScope);
        // Singletons are registered by hand: a org.koin.core.instance.SingleInstanceFactory wraps the bean and is stored under the
        // bean's key.
        org.koin.core.instance.SingleInstanceFactory retrofitFactory = new org.koin.core.instance.SingleInstanceFactory<>(retrofitBean);
        module.saveMapping(retrofitKey, retrofitFactory, false);
        // When the module creates at start, the singleton factory is also added to its eager instances. Keep this step
        // paired with each manual registration.
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(retrofitFactory);
        }
        ClockDefinition clockDefinition = ClockDefinition.INSTANCE;
        // Bound under KronosClock even though ClockDefinition returns a KronosClockImpl, so lookups have to ask
        // for KronosClock.
        org.koin.core.definition.BeanDefinition clockBean = new org.koin.core.definition.BeanDefinition<>(rootScope, wg.w_2.a(com.lyft.kronos.KronosClock.class), null,
                clockDefinition, singletonKind,
                noSecondaryTypes);
        String clockKey = org.koin.core.definition.BeanDefinitionKt.indexKey(clockBean.getPrimaryType(), null, rootScope);
        org.koin.core.instance.SingleInstanceFactory clockFactory = new org.koin.core.instance.SingleInstanceFactory<>(clockBean);
        module.saveMapping(clockKey, clockFactory, false);
        // NetworkModule passes false for creation at start, so for that module neither eager
        // branch adds anything.
        if (module.get_createdAtStart()) {
            module.getEagerInstances().add(clockFactory);
        }
        // Returns Unit, as the Kotlin module-declaration lambda requires.
        return kotlin.Unit.INSTANCE;
    }
}
