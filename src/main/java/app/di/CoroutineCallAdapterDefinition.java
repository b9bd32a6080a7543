/*
 * Koin definition supplying the coroutine call adapter factory that RetrofitDefinition adds to the
 * Retrofit builder. It is registered as a factory, so create runs again on each lookup.
 */
package app.di;

public final class CoroutineCallAdapterDefinition
        extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final CoroutineCallAdapterDefinition INSTANCE =
            new CoroutineCallAdapterDefinition();

    public CoroutineCallAdapterDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj,
                    Object obj2) {
        // Builds a new CoroutineCallAdapterFactory and ignores scope and parameters.
        return com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory.create();
    }
}
