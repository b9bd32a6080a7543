/*
 * Gives the two image-enhance endpoints longer timeouts than other requests, deriving them from
 * the chain's current read timeout.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.Interceptor;
import timber.log.Timber;

public final class TimeoutInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Response response;
        Intrinsics.checkNotNullParameter(chain, "chain");
        // Both enhance paths get the three builder values set to twice chain.readTimeoutMillis() in milliseconds,
        // for example 30000 becomes 60000; other requests pass unchanged.
        if (StringsKt.contains(chain.request().url().encodedPath(), "api/v2/enhance", false) || StringsKt.contains(chain.request().url().encodedPath(), "api/v2/pro/enhance", false)) {
            Timber.tag("LogService");
            Timber.d("Update timeout for enhance image");
            // Every readTimeoutMillis() call is made on the original chain, not on the copies that
            // the with methods return, so all three timeouts come from the same original read
            // timeout.
            response = chain.withConnectTimeout(chain.readTimeoutMillis() * 2, TimeUnit.MILLISECONDS).withReadTimeout(chain.readTimeoutMillis() * 2, TimeUnit.MILLISECONDS).withWriteTimeout(chain.readTimeoutMillis() * 2, TimeUnit.MILLISECONDS).proceed(chain.request());
        } else {
            response = chain.proceed(chain.request());
        }
        return response;
    }
}
