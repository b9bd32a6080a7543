package app.remove.base

/** Ad requests a view model sends to its screen. */
sealed class AdsAction {
    object ShowInterstitial : AdsAction()
}
