package app.network;

import b8.k_2;

import eh.l_2;

import java.util.concurrent.TimeUnit;

import ph.g0_2;
import ph.w_2;

public final class TimeoutInterceptor implements w_2 {
    @Override
    public g0_2 intercept(w_2.a_2 chain) {
        g0_2 response;
        k_2.f(chain, "chain");
        // Both enhance paths get the three builder values set to twice chain.e() in milliseconds,
        // for example 30000 becomes 60000; other requests pass unchanged.
        if (l_2.O(chain.f().b.b(), "api/v2/enhance", false, 2) || l_2.O(chain.f().b.b(), "api/v2/pro/enhance", false, 2)) {
            tk.a_2.a.l("LogService");
            tk.a_2.a.a("Update timeout for enhance image");
            response = chain.b(chain.e() * 2, TimeUnit.MILLISECONDS).d(chain.e() * 2, TimeUnit.MILLISECONDS).a(chain.e() * 2, TimeUnit.MILLISECONDS).g(chain.f());
        } else {
            response = chain.g(chain.f());
        }
        return response;
    }
}
