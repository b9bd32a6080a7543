/*
 * Builds short-lived HS256-signed JWTs for API calls, timestamped from an NTP-synced clock when
 * one is available. createToken returns the compact token with its expiry in milliseconds, or null
 * if any step throws. Both AuthorizationInterceptor and AuthorizationAuthenticator call it and
 * store what it returns.
 */
package app.network;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Date;
import java.util.Objects;

import ixvelio.app.remove.R;

import config.RemoteConfig;

public final class TokenProvider {
    public final Context context;
    public final com.lyft.kronos.KronosClock store;

    public TokenProvider(com.lyft.kronos.KronosClock store, Context context) {
        this.store = store;
        this.context = context;
    }

    public final oj.AccessToken createToken() {
        oj.AccessToken token = null;
        try {
            // A missing synced time triggers one store.sync() call; if it is still missing, the
            // device clock is used.
            if (store.getCurrentNtpTimeMs() == null) {
                store.sync();
            }
            Long syncedTime = store.getCurrentNtpTimeMs();
            long currentTimeMillis = syncedTime != null ? syncedTime.longValue() : System.currentTimeMillis();
            Integer jwtDurationInMinutes = RemoteConfig.INSTANCE.getFetchConfig().getJwtDurationInMinutes();
            // The lifetime comes from remote config in minutes and is 5 when unset. With 10
            // minutes at a time of 1,000,000 ms, expiresAt is 1,000,000 + 600,000 = 1,600,000.
            long expiresAt = currentTimeMillis + (60000L * (jwtDurationInMinutes != null ? jwtDurationInMinutes.intValue() : 5));
            // The token is signed with the api_key string resource. The JWT exp claim keeps only
            // whole seconds, while the returned expiresAt keeps milliseconds.
            String compact = Jwts.builder().setSubject("ignore").claim("platform", "android").claim("version", "3.4.2").setExpiration(new Date(expiresAt)).signWith(SignatureAlgorithm.HS256, this.context.getString(R.string.api_key)).compact();
            Intrinsics.checkNotNullExpressionValue(compact, "token");
            token = new oj.AccessToken(compact, expiresAt);
        } catch (Exception e) {
            Objects.requireNonNull(timber.log.Timber.Forest);
            timber.log.Timber.Tree[] arr = timber.log.Timber.Forest.forest().toArray(new timber.log.Timber.Tree[0]);
            int length = arr.length;
            int i = 0;
            while (i < length) {
                timber.log.Timber.Tree tree = arr[i];
                i++;
                tree.log(6, e);
            }
        }
        return token;
    }
}
