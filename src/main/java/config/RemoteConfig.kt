/*
 * Each property reads its key from Firebase Remote Config and parses it with Gson on every access,
 * with no caching. Blank values and JSON that Gson rejects become null. fetchConfig and
 * servicesConfig replace that null with a default object; servicesConfig also does so when its
 * services field is null.
 */
package config

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import ixvelio.app.remove.data.FetchConfig
import ixvelio.app.remove.data.InterstitialAdsConfig
import ixvelio.app.remove.data.NativeAdsConfig
import ixvelio.app.remove.data.ServicesConfig

/**
 * The app's remote configuration: each section is a JSON value under its key, read from Firebase
 * Remote Config (its defaults are res/xml/remote_config_defaults.xml). A missing or malformed
 * section reads as null.
 */
object RemoteConfig {
    private val gson = Gson()

    val config: FetchConfig?
        get() = read("fetch_config", FetchConfig::class.java)

    /** The fetch config, with every switch unset when the section is missing or malformed. */
    val fetchConfig: FetchConfig
        get() = config ?: FetchConfig()

    val interstitialAdsConfig: InterstitialAdsConfig?
        get() = read("interstitial_ads_config", InterstitialAdsConfig::class.java)

    val nativeAdsConfig: NativeAdsConfig?
        get() = read("native_ads_config", NativeAdsConfig::class.java)

    val servicesConfig: ServicesConfig
        get() = read("services_config", ServicesConfig::class.java)?.takeIf { it.services != null } ?: ServicesConfig()

    private fun <T> read(key: String, type: Class<T>): T? {
        val json = Firebase.remoteConfig.getString(key)
        // Blank is checked first so that an empty value never reaches Gson.
        if (json.isBlank()) return null
        return try {
            gson.fromJson(json, type)
        } catch (e: RuntimeException) {
            null
        }
    }
}
