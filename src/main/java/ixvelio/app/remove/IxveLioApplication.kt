/*
 * Boots the process: it sets up logging, Firebase (App Check, analytics, remote config defaults),
 * the ad runtime and Koin, then runs the injected startup task. It then uses install times and
 * stored flags to decide whether to query the install referrer. Each such query ends in
 * registerToken, which stores the referrer and sends a one-time device registration in the
 * background. The snap_edit preferences carry REFERRER, COUNTRY_CODE and the
 * REGISTERED_DEVICE_TOKEN flag between runs. Koin must be started before the injected properties
 * are first read.
 */
package ixvelio.app.remove

import android.app.Application
import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import app.network.ApiService
import app.network.safeApiCall
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.facebook.stetho.Stetho
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import core.ReporterConfig
import di.DataModule
import app.di.NetworkModule
import di.RepositoryModule
import di.ServiceModule
import app.di.ViewModelModule
import extensions.orFalse
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.ReleaseTree
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import runtime.AdServices
import runtime.DevicePolicy
import sdk.SdkSettings
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.repository.AdsService
import startup.StartupTask
import timber.log.Timber
import utils.AppPreferences
import utils.DebugLogTree

class IxveLioApplication : Application() {

    /**
     * Resolved lazily through Koin on first access, so it is only usable once startKoin in
     * onCreate has run.
     */
    private val startupTask: StartupTask by inject()

    /**
     * First read inside registerToken's IO coroutine, not during onCreate.
     */
    private val lazyApiService: ApiService by inject()

    lateinit var referrerClient: InstallReferrerClient

    companion object {
        /**
         * Assigned at the very start of onCreate so registerToken can reach the preferences
         * through it.
         */
        lateinit var instance: IxveLioApplication
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        SdkSettings.sdkInitialize(this)
        // The build environment is PROD; the checks below compare against it
        if ("PROD" != "PROD") {
            Timber.plant(Timber.DebugTree())
            Timber.plant(DebugLogTree)
            Stetho.initializeWithDefaults(this)
        }
        // ReleaseTree is planted unconditionally, whatever the environment check above decides.
        Timber.plant(ReleaseTree())

        FirebaseApp.initializeApp(this)
        val firebaseComponent: FirebaseAppCheck = FirebaseAppCheck.getInstance()
        // Installed right after FirebaseApp.initializeApp, which must come first for getInstance
        // to have an app to attach to.
        firebaseComponent.installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance())
        // Both sides are literals, so with PROD here the second branch runs and ENV is set to
        // PRODUCTION.
        if ("PROD" == "STAG") {
            Firebase.analytics.setUserProperty("ENV", "STAGING")
        } else if ("PROD" == "PROD") {
            Firebase.analytics.setUserProperty("ENV", "PRODUCTION")
        }
        val firebase = Firebase.remoteConfig
        firebase.setDefaultsAsync(R.xml.remote_config_defaults)
        // The application is assigned before AdsService is registered for callbacks below.
        AdsService.application = this
        // The version name comes from this package's own PackageInfo.
        AdServices.instance = AdServices(DevicePolicy(), ReporterConfig(this, packageManager.getPackageInfo(packageName, 0).versionName))
        registerActivityLifecycleCallbacks(AdsService)
        ProcessLifecycleOwner.get().lifecycle.addObserver(AdsService)


        // Init koin
        startKoin {
            androidContext(this@IxveLioApplication)
            modules(
                listOf(
                    ViewModelModule.module,
                    RepositoryModule.module,
                    NetworkModule.module,
                    ServiceModule.module,
                    DataModule.module
                )
            )
        }

        // Must follow startKoin, because reading startupTask triggers its Koin resolution.
        startupTask.run()

        val packageInfo = packageManager.getPackageInfo("ixvelio.app.remove", 0)
        // This condition and the one at 122 cannot both hold: 122 needs a new user whose install
        // and update times match, which makes this OR false. So at most one referrer query runs
        // per start.
        if ((AppPreferences.isExistingUser() || packageInfo.firstInstallTime != packageInfo.lastUpdateTime)
            && AppPreferences.getString(AppPreferences.getPreferences(), "REFERRER") == null
        ) {
            referrerClient = InstallReferrerClient.newBuilder(this).build()
            CoroutineScope(Dispatchers.IO).launch {
                referrerClient.startConnection(object : InstallReferrerStateListener {
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                            // The referrer is read before endConnection below closes the client.
                            registerToken(referrerClient.installReferrer.installReferrer)
                        } else {
                            registerToken()
                        }
                        // registerToken only writes preferences and launches a coroutine, so the
                        // connection closes before the network call finishes.
                        referrerClient.endConnection()
                    }

                    override fun onInstallReferrerServiceDisconnected() {
                    }
                })
            }
        }
        // Unlike the branch above, this one does not check for an already stored REFERRER.
        if (!AppPreferences.isExistingUser() && "PROD" == "PROD" && packageInfo.firstInstallTime == packageInfo.lastUpdateTime) {
            referrerClient = InstallReferrerClient.newBuilder(this).build()
            CoroutineScope(Dispatchers.IO).launch {
                referrerClient.startConnection(object : InstallReferrerStateListener {
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                            registerToken(referrerClient.installReferrer.installReferrer)
                        } else {
                            registerToken()
                        }
                        referrerClient.endConnection()
                    }

                    override fun onInstallReferrerServiceDisconnected() {
                    }
                })
            }
        }
    }

    /**
     * With no referrer the default empty string is stored and sent instead.
     */
    fun registerToken(referrer: String = "") {
        instance.getSharedPreferences(
            "snap_edit",
            Context.MODE_PRIVATE
        )
            .edit().apply {
                // REFERRER is written on every call, even when the device is already registered
                // and the method returns early. apply() makes the write asynchronous.
                putString(
                    "REFERRER",
                    referrer
                )
            }.apply()
        // Once a registration has succeeded, later calls stop here and send nothing.
        if (instance.getSharedPreferences(
                "snap_edit",
                Context.MODE_PRIVATE
            )
                .getBoolean("REGISTERED_DEVICE_TOKEN", false)
        )
            return
        CoroutineScope(Dispatchers.IO).launch {
            // A stored COUNTRY_CODE takes precedence. Without one, the default locale's country is
            // used, for example "DE" for Locale.GERMANY.
            val country = instance.getSharedPreferences(
                "snap_edit",
                Context.MODE_PRIVATE
            )
                .getString("COUNTRY_CODE", null)
                ?: Locale.getDefault().country

            val response = safeApiCall {
                lazyApiService.registerToken(
                    Settings.Secure.getString(
                        contentResolver,
                        "android_id"
                    ),
                    "",
                    "99702",
                    "ads",
                    Build.VERSION.RELEASE,
                    "3.4.2",
                    Build.MODEL,
                    country,
                    referrer,
                    (packageManager.getInstallerPackageName(applicationContext.packageName)
                        ?.equals("com.android.vending")).orFalse()
                )
            }
            // Only a Success sets the flag. After any other result the flag stays false, so the
            // next call to registerToken tries again.
            if (response is CustomResult.Success) {
                instance.getSharedPreferences(
                    "snap_edit",
                    Context.MODE_PRIVATE
                )
                    .edit()
                    .apply {
                        putBoolean("REGISTERED_DEVICE_TOKEN",
                            true)
                    }
                    .apply()
            }
        }
    }
}
