package app.di;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public final
class RetrofitDefinition extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final RetrofitDefinition INSTANCE = new RetrofitDefinition();

    public RetrofitDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object obj,
                    Object obj2) {
        org.koin.core.scope.Scope scope =
                (org.koin.core.scope.Scope) obj;
        Context context = org.koin.android.ext.koin.ModuleExtKt.androidContext(scope);
        okhttp3.OkHttpClient okHttpClient = (okhttp3.OkHttpClient) scope.get(wg.w_2.a(okhttp3.OkHttpClient.class), null, null);
        app.network.converter.JsonConverterFactory gsonConverterFactory = (app.network.converter.JsonConverterFactory) scope.get(wg.w_2.a(app.network.converter.JsonConverterFactory.class), null, null);
        com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory coroutineCallAdapterFactory = (com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory) scope.get(wg.w_2.a(com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory.class), null, null);
        retrofit2.Retrofit.Builder retrofitBuilder = new retrofit2.Retrofit.Builder();
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        // The endpoint is read from a string resource, so a null value fails right away with the
        // message below.
        String baseUrl = context.getString(ixvelio.app.remove.R.string.base_endpoint);
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        okhttp3.HttpUrl.Builder urlBuilder = new okhttp3.HttpUrl.Builder();
        urlBuilder.parse$okhttp(null, baseUrl);
        okhttp3.HttpUrl httpUrl = urlBuilder.build();
        // The base URL has to end with a slash, so its last path segment is empty
        List<String> pathSegments = httpUrl.pathSegments();
        // A path ending in a slash has an empty last segment. For example, /v1/ gives ["v1", ""]
        // and passes, while /v1 gives ["v1"] and throws.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
        }
        converterFactories.add(gsonConverterFactory);
        callAdapterFactories.add(coroutineCallAdapterFactory);
        // Retrofit's constructor is not public: its Builder assembles the same lists from these.
        // The coroutine adapter is listed first. After it comes the CompletableFuture adapter, only
        // on Java 8 platforms, and then the default factory built on the platform executor.
        for (Object callAdapterFactory : callAdapterFactories) {
            retrofitBuilder.addCallAdapterFactory((retrofit2.CallAdapter.Factory) callAdapterFactory);
        }
        // Order is fixed: the built-in converters first, then the gson converter, then the
        // Optional converter only on Java 8 platforms.
        for (Object converterFactory : converterFactories) {
            retrofitBuilder.addConverterFactory((retrofit2.Converter.Factory) converterFactory);
        }
        // Both lists are wrapped unmodifiable, so later code cannot change them.
        return retrofitBuilder.client(okHttpClient).baseUrl(httpUrl).build();
    }
}
