package ixvelio.app.remove.data

/** General switches of the remote config ("fetch_config"). */
data class FetchConfig(
    val enableWaterMark: Boolean? = null,
    val enableAppCheck: Boolean? = null,
    val jwtDurationInMinutes: Int? = null,
    val hideSuggestionImagesAfterSaved: Int? = null
)

/** When interstitial ads show ("interstitial_ads_config"). */
data class InterstitialAdsConfig(
    val enable: Boolean? = null,
    val showAdsExitAppEnabled: Boolean = false,
    val showAdsAfterSelectImageForRemovingObjectEnabled: Boolean? = null
)

/** Where native ads show ("native_ads_config"). */
data class NativeAdsConfig(
    val imagePickerEnabled: Boolean? = null
)

/** One tool the home screen offers: its name, its place and whether it is on. */
data class SnapService(
    val service: String,
    val position: Int? = null,
    val enable: Boolean = false
)

/** The tools the home screen offers ("services_config"). */
data class ServicesConfig(
    val services: List<SnapService> = emptyList()
)
