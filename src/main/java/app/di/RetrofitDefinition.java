package app.di;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public final
class RetrofitDefinition extends wg.j_2 implements vg.p_2 {
    public static final RetrofitDefinition INSTANCE = new RetrofitDefinition();

    public RetrofitDefinition() {
        super(2);
    }

    @Override
    public Object o(Object obj,
                    Object obj2) {
        ej.a_2 scope =
                (ej.a_2) obj;
        Context context = h7.e_2.c(scope);
        ph.z okHttpClient = (ph.z) scope.a(wg.w_2.a(ph.z.class), null, null);
        hj.a_2 gsonConverterFactory = (hj.a_2) scope.a(wg.w_2.a(hj.a_2.class), null, null);
        pf.c_2 coroutineCallAdapterFactory = (pf.c_2) scope.a(wg.w_2.a(pf.c_2.class), null, null);
        gj.u_2 platform = gj.u_2.c;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        // The endpoint is read from a string resource, so a null value fails right away with the
        // message below.
        String baseUrl = context.getString(ixvelio.app.remove.R.string.base_endpoint);
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        ph.v_2.a_2 urlBuilder = new ph.v_2.a_2();
        urlBuilder.d(null, baseUrl);
        ph.v_2 httpUrl = urlBuilder.a();
        // The base URL has to end with a slash, so its last path segment is empty
        List<String> pathSegments = httpUrl.g;
        // A path ending in a slash has an empty last segment. For example, /v1/ gives ["v1", ""]
        // and passes, while /v1 gives ["v1"] and throws.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
        }
        converterFactories.add(gsonConverterFactory);
        callAdapterFactories.add(coroutineCallAdapterFactory);
        Executor executor = platform.a();
        ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
        gj.g_2 defaultCallAdapterFactory = new gj.g_2(executor);
        // The coroutine adapter is listed first. After it comes gj.e_2.a, only when platform.a is
        // set, and then the default factory built on the platform executor.
        allCallAdapterFactories.addAll(platform.a
                ? Arrays.asList(new gj.c_2.a_2[]{gj.e_2.a, defaultCallAdapterFactory})
                : Collections.singletonList(defaultCallAdapterFactory));
        // Capacity is the supplied converters plus one, plus one more when platform.a is set. With
        // one converter that is 2 or 3.
        ArrayList allConverterFactories = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
        // Order is fixed: gj.a_2 first, then the gson converter, then gj.q.a only when platform.a
        // is true.
        allConverterFactories.add(new gj.a_2());
        allConverterFactories.addAll(converterFactories);
        allConverterFactories.addAll(platform.a ? Collections.singletonList(gj.q.a) : Collections.emptyList());
        // Both lists are wrapped unmodifiable, so later code cannot change them.
        return new gj.a0_2(okHttpClient, httpUrl, Collections.unmodifiableList(allConverterFactories),
                Collections.unmodifiableList(allCallAdapterFactories), executor,
                false);
    }
}
