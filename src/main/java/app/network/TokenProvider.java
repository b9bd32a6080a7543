package app.network;

import android.content.Context;

import b8.k_2;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Date;
import java.util.Objects;

import ixvelio.app.remove.R;

import xj.i_2;

public final class TokenProvider {
    public final Context context;
    public final qf.c_2 store;

    public TokenProvider(qf.c_2 store, Context context) {
        this.store = store;
        this.context = context;
    }

    public final oj.c_2 createToken() {
        oj.c_2 token = null;
        try {
            // A missing synced time triggers one store.b() call; if it is still missing, the
            // device clock is used.
            if (store.d() == null) {
                store.b();
            }
            Long syncedTime = store.d();
            long currentTimeMillis = syncedTime != null ? syncedTime.longValue() : System.currentTimeMillis();
            Integer jwtDurationInMinutes = i_2.a.f().getJwtDurationInMinutes();
            // The lifetime in minutes is multiplied by 60000L in long arithmetic; with no
            // configured value, 5 minutes adds 300000 ms.
            long expiresAt = currentTimeMillis + (60000L * (jwtDurationInMinutes != null ? jwtDurationInMinutes.intValue() : 5));
            String compact = Jwts.builder().setSubject("ignore").claim("platform", "android").claim("version", "3.4.2").setExpiration(new Date(expiresAt)).signWith(SignatureAlgorithm.HS256, this.context.getString(R.string.api_key)).compact();
            k_2.e(compact, "token");
            token = new oj.c_2(compact, expiresAt);
        } catch (Exception e) {
            Objects.requireNonNull(tk.a_2.a);
            tk.a_2.c_2[] arr = tk.a_2.c;
            int length = arr.length;
            int i = 0;
            while (i < length) {
                tk.a_2.c_2 tree = arr[i];
                i++;
                tree.i(6, e);
            }
        }
        return token;
    }
}
