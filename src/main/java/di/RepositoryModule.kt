/*
 * Registers the app-wide repositories, the Coil image loader and the billing listener as Koin
 * singletons.
 */
package di

import app.billing.BillingUpdateListener
import app.di.ServiceDefinition
import app.repository.BitmapHandler
import app.repository.SubscriptionRepository
import coil.Coil
import coil.ImageLoader
import data.LocalRepository
import data.MediaRepository
import data.SettingsRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The repositories the view models share: one of each for the whole app.
 */
object RepositoryModule {
    val module = module {
        // The bind call adds BitmapHandler as a second type for this instance, so both lookups
        // return the same LocalRepository.
        single { ServiceDefinition.INSTANCE.invoke(this, it) as LocalRepository } bind BitmapHandler::class
        single { MediaRepository(androidContext()) }
        single<ImageLoader> { Coil.imageLoader(androidContext()) }
        single { BillingUpdateListener() }
        // In the same way, SubscriptionRepository lookups get this one SettingsRepository.
        single { SettingsRepository(androidContext(), get()) } bind SubscriptionRepository::class
    }
}
