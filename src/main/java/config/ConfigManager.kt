package config

import premium.PremiumChecker

/** Settings read from the remote config together with the user's state. */
object ConfigManager {

    /** Ads show to free users while the remote config enables interstitials. */
    fun showAd(): Boolean =
        !PremiumChecker.isPremium() && RemoteConfig.interstitialAdsConfig?.enable == true
}
