/*
 * Adds an Authorization header, and a Firebase App Check header when enabled, to requests bound
 * for the app's own endpoint, then passes the request on. A request that already has a non-empty
 * Authorization header, or whose URL lacks the base_endpoint string, is forwarded with its headers
 * unchanged. Otherwise the stored access token is reused unless it expires within a minute. In
 * that case TokenProvider makes a new token, and the token and its expiry are stored. The App
 * Check wait and the token signing both block OkHttp's calling thread.
 */
package app.network;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.MapsKt;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;

import config.RemoteConfig;
import utils.AppPreferences;
import timber.log.Timber;

public final class AuthorizationInterceptor implements Interceptor {
    public final Context context;
    public final TokenProvider tokenProvider;

    public AuthorizationInterceptor(TokenProvider tokenProvider, Context context) {
        this.tokenProvider = tokenProvider;
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.request();
        Request source = chain.request();
        Objects.requireNonNull(source);
        new LinkedHashMap();
        HttpUrl url = source.url();
        String method = source.method();
        RequestBody body = source.body();
        Map tags;
        if (source.getTags$okhttp().isEmpty()) {
            tags = new LinkedHashMap();
        } else {
            tags = MapsKt.toMutableMap(source.getTags$okhttp());
        }
        // Headers are edited on a builder copied from the original request. The original request
        // is left untouched, and it is what gets sent when token creation fails.
        Headers.Builder headers = source.headers().newBuilder();
        String authorization = request.headers().get("Authorization");
        // An existing non-empty Authorization header wins and is never overwritten here.
        if (authorization == null || authorization.length() == 0) {
            String requestUrl = request.url().url().toString();
            Intrinsics.checkNotNullExpressionValue(requestUrl, "request.url.toUrl().toString()");
            String baseEndpoint = context.getString(R.string.base_endpoint);
            Intrinsics.checkNotNullExpressionValue(baseEndpoint, "context.getString(R.string.base_endpoint)");
            // The test is a case-sensitive substring match on the full URL, so the base endpoint
            // appearing anywhere in it counts, even inside a query value.
            if (StringsKt.contains(requestUrl, baseEndpoint, false)) {
                RemoteConfig config = RemoteConfig.INSTANCE;
                String fallback = "";
                // enableAppCheck can be null, and orFalse treats null as disabled.
                if (extensions.BooleanExtKt.orFalse(config.getFetchConfig().getEnableAppCheck())) {
                    Objects.requireNonNull(tokenProvider);
                    String appCheckToken = "";
                    if (extensions.BooleanExtKt.orFalse(config.getFetchConfig().getEnableAppCheck())) {
                        com.google.firebase.appcheck.AppCheckToken result = null;
                        try {
                            // Tasks.await blocks this thread until Firebase answers. Passing false
                            // allows a cached token that is still valid instead of forcing a
                            // refresh.
                            result = com.google.android.gms.tasks.Tasks.await(com.google.firebase.appcheck.FirebaseAppCheck.getInstance().getAppCheckToken(false));
                        } catch (Exception e) {
                            Timber.tag("LogService");
                            Timber.e(e, "Unable to get firebase token");
                        }
                        if (result != null) {
                            appCheckToken = result.getToken();
                        }
                        if (appCheckToken == null) {
                            appCheckToken = "";
                        }
                    } else {
                        appCheckToken = null;
                    }
                    // An empty token is treated the same as none, so the header is added only when
                    // it has a real value.
                    if (appCheckToken == null || appCheckToken.length() == 0) {
                        appCheckToken = null;
                    }
                    if (appCheckToken != null) {
                        headers.add("X-Firebase-AppCheck", appCheckToken);
                        // The last App Check token that was sent is also kept under
                        // APP_CHECK_TOKEN.
                        IxveLioApplication.instance.getSharedPreferences("snap_edit", 0).edit()
                                .putString("APP_CHECK_TOKEN", appCheckToken).apply();
                    }
                }
                AppPreferences prefs = AppPreferences.INSTANCE;
                // This is the remaining lifetime in milliseconds: the stored expiry minus device
                // time. For example, an expiry of 1,000,050,000 at a time of 1,000,000,000 leaves
                // 50,000, which is below 60,000, so a new token is made.
                long timeInMillis = prefs.getLong(prefs.getPreferences(), "ACCESS_TOKEN_EXPIRED_AT") - Calendar.getInstance().getTimeInMillis();
                // Renew the token when it expires within a minute
                if (timeInMillis < 60000) {
                    oj.AccessToken createToken = tokenProvider.createToken();
                    if (createToken == null) {
                        // If signing fails, the original request goes out with no added headers,
                        // App Check included, because the edited builder is discarded.
                        return chain.proceed(request);
                    }
                    headers.add("Authorization", "Bearer " + createToken.accessToken);
                    prefs.putString(prefs.getPreferences(), "ACCESS_TOKEN", createToken.accessToken);
                    prefs.putLong(prefs.getPreferences(), "ACCESS_TOKEN_EXPIRED_AT", createToken.expiresAt);
                } else {
                    StringBuilder builder = new StringBuilder("Bearer ");
                    String storedToken = prefs.getString(prefs.getPreferences(), "ACCESS_TOKEN");
                    if (storedToken != null) {
                        fallback = storedToken;
                    }
                    // With no stored token the header value is just "Bearer " with nothing after
                    // it.
                    builder.append(fallback);
                    headers.add("Authorization", builder.toString());
                }
            }
        }
        if (url != null) {
            Headers builtHeaders = headers.build();
            byte[] bytes = okhttp3.internal.Util.EMPTY_BYTE_ARRAY;
            if (tags.isEmpty()) {
                tags = MapsKt.emptyMap();
            } else {
                Map unmodifiableMap = Collections.unmodifiableMap(new LinkedHashMap(tags));
                Intrinsics.checkNotNullExpressionValue(unmodifiableMap, "Collections.unmodifiableMap(LinkedHashMap(this))");
                tags = unmodifiableMap;
            }
            // Tags are carried over as in the authenticator, so any UploadListener tag still
            // reaches the upload path.
            return chain.proceed(new Request(url, method, builtHeaders, body, tags));
        }
        throw new IllegalStateException("url == null".toString());
    }
}
