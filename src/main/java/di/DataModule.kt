/*
 * Registers two Koin singletons: a TokenProvider and the OkHttpClient. The TokenProvider is built
 * from another definition plus the app context. The client's header interceptor and authenticator
 * each pull a further definition through get(). Each singleton is created on first lookup and then
 * shared by everyone who asks for it.
 */
package di

import app.di.RequestLogger
import app.network.AuthorizationAuthenticator
import app.network.AuthorizationInterceptor
import app.network.TimeoutInterceptor
import app.network.TokenProvider
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The backend client's HTTP layer: the token maker and the one OkHttpClient that Retrofit
 * (app.di.NetworkModule) sends every call through.
 */
object DataModule {
    val module = module {
        // The get() call is resolved by type from the other loaded modules, so starting Koin
        // without a matching definition fails here on first lookup.
        single { TokenProvider(get(), androidContext()) }
        single {
            // Auth headers first, then the enhance timeouts (application interceptors may change
            // timeouts); a 401 re-authenticates; every call event is logged.
            OkHttpClient.Builder()
                .addInterceptor(AuthorizationInterceptor(get(), androidContext()))
                .addInterceptor(TimeoutInterceptor())
                .authenticator(AuthorizationAuthenticator(get()))
                .eventListener(RequestLogger())
                .build()
        }
    }
}
