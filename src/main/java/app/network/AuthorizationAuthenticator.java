package app.network;

import android.content.SharedPreferences;

import b8.k_2;

import gh.c0_2;

import hb.b1_2;
import hb.s0_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kg.m_2;

import lg.t_2;

import ph.b0_2;
import ph.f0_2;
import ph.g0_2;
import ph.i0_2;
import ph.u_2;
import ph.v_2;

import ixvelio.app.remove.IxveLioApplication;

import vg.p_2;

public final class AuthorizationAuthenticator implements ph.b_2 {
    public final TokenProvider tokenProvider;

    public AuthorizationAuthenticator(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    /**
     * Runs AuthenticateTask to completion and returns its result: a copy of the failed request
     * with a new Bearer token, or null.
     */
    @Override
    public b0_2 c(i0_2 route, g0_2 response) {
        Object result = b1_2.n(null, new AuthenticateTask(response, null), 1, null);
        return (b0_2) result;
    }

    @pg.e_2(c = "ixvelio.app.remove.network.AuthorizationAuthenticator$authenticate$1", f = "AuthorizationAuthenticator.kt", l = {}, m = "invokeSuspend")
    public final class AuthenticateTask extends pg.h_2 implements p_2 {
        private final g0_2 response;

        public AuthenticateTask(g0_2 response, ng.d_2<? super AuthenticateTask> continuation) {
            super(2, (ng.d_2) continuation);
            this.response = response;
        }

        @Override
        public Object o(Object obj, Object obj2) {
            AuthenticateTask authenticateTask = (AuthenticateTask) (ng.d_2) s((c0_2) obj, (ng.d_2) obj2);
            return authenticateTask.v(m_2.a);
        }

        @Override
        public final ng.d_2<m_2> s(Object value, ng.d_2<?> continuation) {
            return (ng.d_2<m_2>) (ng.d_2) new AuthenticateTask(response, (ng.d_2) continuation);
        }

        @Override
        public final Object v(Object obj) {
            s0_2.q(obj);
            // store.b() always runs here before the token is built; createToken calls it on its
            // own only when store.d() is null.
            qf.c_2 store = AuthorizationAuthenticator.this.tokenProvider.store;
            store.b();
            oj.c_2 createToken = AuthorizationAuthenticator.this.tokenProvider.createToken();
            // When no token can be made, null is returned and no rebuilt request exists.
            if (createToken != null) {
                String accessToken = createToken.a;
                k_2.f(accessToken, "value");
                // Token and expiry go under the keys AuthorizationInterceptor reads, so later
                // requests reuse them until they near expiry.
                SharedPreferences sharedPreferences = IxveLioApplication.instance.getSharedPreferences("snap_edit", 0);
                sharedPreferences.edit().putString("ACCESS_TOKEN", accessToken).apply();
                long expiresAt = createToken.b;
                SharedPreferences sharedPreferences2 = IxveLioApplication.instance.getSharedPreferences("snap_edit", 0);
                SharedPreferences.Editor editor = sharedPreferences2.edit();
                editor.putLong("ACCESS_TOKEN_EXPIRED_AT", expiresAt);
                editor.apply();
                // The rebuilt request keeps the original URL, method, body and tags; only the
                // Authorization header value changes.
                b0_2 request = response.C;
                Objects.requireNonNull(request);
                new LinkedHashMap();
                v_2 url = request.b;
                String method = request.c;
                f0_2 body = request.e;
                Map tags = request.f.isEmpty() ? new LinkedHashMap() : t_2.A(request.f);
                u_2.a_2 headers = request.d.l();
                headers.f("Authorization");
                headers.a("Authorization", "Bearer " + createToken.a);
                if (url != null) {
                    u_2 builtHeaders = headers.d();
                    byte[] bytes = qh.c_2.a;
                    // Empty tags become the shared lg.p_2.B value; otherwise an unmodifiable
                    // insertion-ordered copy is used.
                    if (tags.isEmpty()) {
                        tags = lg.p_2.B;
                    } else {
                        Map unmodifiableMap = Collections.unmodifiableMap(new LinkedHashMap(tags));
                        k_2.e(unmodifiableMap, "Collections.unmodifiableMap(LinkedHashMap(this))");
                        tags = unmodifiableMap;
                    }
                    return new b0_2(url, method, builtHeaders, body, tags);
                }
                throw new IllegalStateException("url == null".toString());
            }
            return null;
        }
    }
}
