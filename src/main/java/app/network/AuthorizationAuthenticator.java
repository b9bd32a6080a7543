/*
 * Answers OkHttp authentication challenges by making a fresh signed token and retrying the failed
 * request with it. authenticate blocks the calling network thread in runBlocking while
 * AuthenticateTask syncs the clock, asks TokenProvider for a token, stores the token and its
 * expiry in the snap_edit preferences, and rebuilds the request with a replaced Authorization
 * header. When no token can be made it returns null, which tells OkHttp to stop and hand back the
 * challenge response. The stored keys use the same names that AuthorizationInterceptor reads
 * before later requests.
 */
package app.network;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.BuildersKt;
import kotlin.ResultKt;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;

import kotlin.collections.MapsKt;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.Headers;
import okhttp3.HttpUrl;

import ixvelio.app.remove.IxveLioApplication;

import kotlin.jvm.functions.Function2;

public final class AuthorizationAuthenticator implements okhttp3.Authenticator {
    public final TokenProvider tokenProvider;

    public AuthorizationAuthenticator(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    @Override
    public Request authenticate(Route route, Response response) throws java.io.IOException {
        Object result;
        try {
            // An interrupt while blocking is rethrown as InterruptedIOException so that it fits
            // the declared IOException. The coroutine's result is either the retry request or
            // null.
            result = BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, new AuthenticateTask(response, null));
        } catch (InterruptedException e) {
            throw new java.io.InterruptedIOException();
        }
        return (Request) result;
    }

    @kotlin.coroutines.jvm.internal.DebugMetadata(c = "ixvelio.app.remove.network.AuthorizationAuthenticator$authenticate$1", f = "AuthorizationAuthenticator.kt", l = {}, m = "invokeSuspend")
    public final class AuthenticateTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
        private final Response response;

        public AuthenticateTask(Response response, kotlin.coroutines.Continuation<? super AuthenticateTask> continuation) {
            super(2, (kotlin.coroutines.Continuation) continuation);
            this.response = response;
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            // Makes a fresh task bound to the given continuation and runs it at once, resuming
            // with Unit.
            AuthenticateTask authenticateTask = (AuthenticateTask) (kotlin.coroutines.Continuation) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
            return authenticateTask.invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
            return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new AuthenticateTask(response, (kotlin.coroutines.Continuation) continuation);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            // Rethrows at once if the coroutine was resumed with a failure, before any token work
            // starts.
            ResultKt.throwOnFailure(obj);
            // store.sync() always runs here before the token is built; createToken calls it on its
            // own only when store.getCurrentNtpTimeMs() is null.
            com.lyft.kronos.KronosClock store = AuthorizationAuthenticator.this.tokenProvider.store;
            store.sync();
            oj.AccessToken createToken = AuthorizationAuthenticator.this.tokenProvider.createToken();
            if (createToken != null) {
                String accessToken = createToken.accessToken;
                Intrinsics.checkNotNullParameter(accessToken, "value");
                SharedPreferences sharedPreferences = IxveLioApplication.instance.getSharedPreferences("snap_edit", 0);
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background.
                sharedPreferences.edit().putString("ACCESS_TOKEN", accessToken).apply();
                long expiresAt = createToken.expiresAt;
                SharedPreferences sharedPreferences2 = IxveLioApplication.instance.getSharedPreferences("snap_edit", 0);
                SharedPreferences.Editor editor = sharedPreferences2.edit();
                editor.putLong("ACCESS_TOKEN_EXPIRED_AT", expiresAt);
                editor.apply();
                Request request = response.request();
                Objects.requireNonNull(request);
                new LinkedHashMap();
                HttpUrl url = request.url();
                String method = request.method();
                RequestBody body = request.body();
                // The tags are copied so the rebuilt request keeps the original's tags, such as an
                // UploadListener attached through @Tag.
                Map tags = request.getTags$okhttp().isEmpty() ? new LinkedHashMap() : MapsKt.toMutableMap(request.getTags$okhttp());
                Headers.Builder headers = request.headers().newBuilder();
                // Calling removeAll before add leaves exactly one Authorization header. It
                // replaces the rejected header instead of sending two.
                headers.removeAll("Authorization");
                headers.add("Authorization", "Bearer " + createToken.accessToken);
                if (url != null) {
                    Headers builtHeaders = headers.build();
                    byte[] bytes = okhttp3.internal.Util.EMPTY_BYTE_ARRAY;
                    // Empty tags become the shared empty map; otherwise an unmodifiable
                    // insertion-ordered copy is used.
                    if (tags.isEmpty()) {
                        tags = MapsKt.emptyMap();
                    } else {
                        Map unmodifiableMap = Collections.unmodifiableMap(new LinkedHashMap(tags));
                        Intrinsics.checkNotNullExpressionValue(unmodifiableMap, "Collections.unmodifiableMap(LinkedHashMap(this))");
                        tags = unmodifiableMap;
                    }
                    // The URL, method and body are the same as the failed request's, so OkHttp
                    // resends it with only the bearer token changed.
                    return new Request(url, method, builtHeaders, body, tags);
                }
                throw new IllegalStateException("url == null".toString());
            }
            // createToken returns null only when building or signing the token threw. Returning
            // null makes OkHttp give up and return the challenge response.
            return null;
        }
    }
}
