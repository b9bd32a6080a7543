/*
 * Koin definition that wraps the scope's Gson in a JsonConverterFactory, which RetrofitDefinition
 * adds as Retrofit's converter. The Gson binding is of factory kind, so each converter factory
 * built here gets a new Gson.
 */
package app.di;

public final
class GsonConverterFactoryDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final GsonConverterFactoryDefinition INSTANCE = new GsonConverterFactoryDefinition();

    public GsonConverterFactoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj,
                    Object obj2) {
        org.koin.core.scope.Scope scope =
                (org.koin.core.scope.Scope) obj;
        // The Gson comes from the scope, so it follows that binding's lifetime.
        com.google.gson.Gson gson = (com.google.gson.Gson) scope.get(wg.w_2.a(com.google.gson.Gson.class), null, null);
        return new app.network.converter.JsonConverterFactory(gson);
    }
}
