/*
 * Builds the ApiService from the shared Retrofit, plus a StartupTask; each is created once, on
 * first use.
 */
package di

import app.network.ApiService
import org.koin.dsl.module
import retrofit2.Retrofit
import startup.StartupTask

/**
 * The backend service on the app's Retrofit, and the start-up work.
 */
object ServiceModule {
    val module = module {
        single { get<Retrofit>().create(ApiService::class.java) }
        single { StartupTask(get()) }
    }
}
