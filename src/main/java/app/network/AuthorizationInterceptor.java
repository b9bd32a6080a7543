package app.network;

import android.content.Context;

import b8.k_2;

import eh.l_2;

import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import lg.p_2;
import lg.t_2;

import ph.b0_2;
import ph.f0_2;
import ph.g0_2;
import ph.u_2;
import ph.v_2;
import ph.w_2;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;

import xj.i_2;

public final class AuthorizationInterceptor implements w_2 {
    public final Context context;
    public final TokenProvider tokenProvider;

    public AuthorizationInterceptor(TokenProvider tokenProvider, Context context) {
        this.tokenProvider = tokenProvider;
        this.context = context;
    }

    @Override
    public g0_2 intercept(w_2.a_2 chain) {
        k_2.f(chain, "chain");
        b0_2 request = chain.f();
        b0_2 source = chain.f();
        Objects.requireNonNull(source);
        new LinkedHashMap();
        v_2 url = source.b;
        String method = source.c;
        f0_2 body = source.e;
        Map tags;
        if (source.f.isEmpty()) {
            tags = new LinkedHashMap();
        } else {
            tags = t_2.A(source.f);
        }
        u_2.a_2 headers = source.d.l();
        // Requests that already carry a non-empty Authorization header are rebuilt with their own
        // headers and never get new tokens.
        String authorization = request.d.f("Authorization");
        if (authorization == null || authorization.length() == 0) {
            String requestUrl = request.b.k().toString();
            k_2.e(requestUrl, "request.url.toUrl().toString()");
            String baseEndpoint = context.getString(R.string.base_endpoint);
            k_2.e(baseEndpoint, "context.getString(R.string.base_endpoint)");
            if (l_2.O(requestUrl, baseEndpoint, false, 2)) {
                i_2 config = i_2.a;
                String fallback = "";
                // App Check is optional: a failure is logged and treated as no token, and an empty
                // token adds no header.
                if (y.d_2.f(config.f().getEnableAppCheck())) {
                    Objects.requireNonNull(tokenProvider);
                    String appCheckToken = "";
                    if (y.d_2.f(config.f().getEnableAppCheck())) {
                        dd.c_2 result = null;
                        try {
                            result = lb.l_2.a(dd.d_2.b().a(false));
                        } catch (Exception e) {
                            tk.a_2.b_2 log = tk.a_2.a;
                            log.l("LogService");
                            log.e(e, "Unable to get firebase token");
                        }
                        if (result != null) {
                            appCheckToken = result.b();
                        }
                        if (appCheckToken == null) {
                            appCheckToken = "";
                        }
                    } else {
                        appCheckToken = null;
                    }
                    if (appCheckToken == null || appCheckToken.length() == 0) {
                        appCheckToken = null;
                    }
                    if (appCheckToken != null) {
                        headers.a("X-Firebase-AppCheck", appCheckToken);
                        // The App Check token last sent is cached in preferences.
                        IxveLioApplication.instance.getSharedPreferences("snap_edit", 0).edit()
                                .putString("APP_CHECK_TOKEN", appCheckToken).apply();
                    }
                }
                rk.i_2 prefs = rk.i_2.a;
                // Stored expiry minus now. For example, expiry 1,000,090,000 minus now
                // 1,000,000,000 gives 90000, so the stored token is reused. A past expiry gives a
                // negative value and renews.
                long timeInMillis = prefs.c(prefs.a(), "ACCESS_TOKEN_EXPIRED_AT") - Calendar.getInstance().getTimeInMillis();
                // Renew the token when it expires within a minute
                if (timeInMillis < 60000) {
                    oj.c_2 createToken = tokenProvider.createToken();
                    if (createToken == null) {
                        // If no token can be made, the original request goes out and every header
                        // added above, App Check included, is dropped.
                        return chain.g(request);
                    }
                    headers.a("Authorization", "Bearer " + createToken.a);
                    // Storing the new token lets later requests skip renewal until it nears
                    // expiry.
                    prefs.i(prefs.a(), "ACCESS_TOKEN", createToken.a);
                    prefs.h(prefs.a(), "ACCESS_TOKEN_EXPIRED_AT", createToken.b);
                } else {
                    StringBuilder builder = android.support.v4.media.c_2.b("Bearer ");
                    String storedToken = prefs.d(prefs.a(), "ACCESS_TOKEN");
                    // With no stored token the header value is just "Bearer ".
                    if (storedToken != null) {
                        fallback = storedToken;
                    }
                    builder.append(fallback);
                    headers.a("Authorization", builder.toString());
                }
            }
        }
        // The rebuild keeps the original URL, method, body and tags; a null URL throws.
        if (url != null) {
            u_2 builtHeaders = headers.d();
            byte[] bytes = qh.c_2.a;
            if (tags.isEmpty()) {
                tags = p_2.B;
            } else {
                Map unmodifiableMap = Collections.unmodifiableMap(new LinkedHashMap(tags));
                k_2.e(unmodifiableMap, "Collections.unmodifiableMap(LinkedHashMap(this))");
                tags = unmodifiableMap;
            }
            return chain.g(new b0_2(url, method, builtHeaders, body, tags));
        }
        throw new IllegalStateException("url == null".toString());
    }
}
