/*
 * Holds every loaded ad in static slots. It is registered for activity callbacks, to know which
 * activity to show on, and as a lifecycle observer, whose onStart shows the app-open ad.
 * Interstitials follow one cycle: loadInterstitialAd fills a slot, and showInterstitialAd empties
 * it before showing, counts the show and reloads that position once the ad closes. application
 * must be set before any load except the rewarded one.
 */
package ixvelio.app.remove.repository

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import timber.log.Timber

/**
 * The app's ads: one interstitial slot per place, a native ad, a rewarded ad and the app-open ad
 * shown when the app comes back to the foreground. Loads go to the ad network; a screen that asks
 * for an ad that is not loaded simply goes on.
 */
object AdsService : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    /**
     * adUnitId is the id handed to the ad network. IMAGE_PICKER and HOME also map to the shared
     * interstitialAd slot.
     */
    enum class AdsPosition(val adUnitId: String) {
        ON_REMOVE("interstitial_on_remove"),
        ENHANCING("interstitial_enhancing"),
        ON_SAVE("interstitial_on_save"),
        ANIME("interstitial_anime"),
        RESTYLING("interstitial_restyling"),
        IMAGE_PICKER("native_image_picker"),
        HOME("native_home")
    }

    private const val APP_OPEN_AD_UNIT = "app_open"
    private const val REWARDED_AD_UNIT = "rewarded_anime"

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var application: Application

    /** Interstitials shown in this session; Home resets it when it closes. */
    @JvmField
    var adShowCount = 0

    @JvmField
    var interstitialAd: InterstitialAd? = null

    @JvmField
    var enhancingAd: InterstitialAd? = null

    @JvmField
    var onSaveAd: InterstitialAd? = null

    @JvmField
    var animeInterstitialAd: InterstitialAd? = null

    @JvmField
    var restylingAd: InterstitialAd? = null

    @JvmField
    var nativeAd: NativeAd? = null

    private var appOpenAd: InterstitialAd? = null

    /** Set before leaving the app on purpose (camera, share) so coming back shows no app-open ad. */
    @JvmField
    var skipNextAppOpenAd = false

    /**
     * The last started or resumed activity, which is the one the app-open ad is shown on.
     */
    private var currentActivity: Activity? = null

    /**
     * With a position, returns that slot. With null, returns the first loaded ad in the order
     * interstitialAd, enhancing, save, anime, restyling.
     */
    private fun slot(position: AdsPosition?): InterstitialAd? = when (position) {
        AdsPosition.ENHANCING -> enhancingAd
        AdsPosition.ON_SAVE -> onSaveAd
        AdsPosition.ANIME -> animeInterstitialAd
        AdsPosition.RESTYLING -> restylingAd
        AdsPosition.ON_REMOVE, AdsPosition.IMAGE_PICKER, AdsPosition.HOME -> interstitialAd
        null -> interstitialAd ?: enhancingAd ?: onSaveAd ?: animeInterstitialAd ?: restylingAd
    }

    /**
     * Null, ON_REMOVE, IMAGE_PICKER and HOME all write interstitialAd.
     */
    private fun setSlot(position: AdsPosition?, ad: InterstitialAd?) {
        when (position) {
            AdsPosition.ENHANCING -> enhancingAd = ad
            AdsPosition.ON_SAVE -> onSaveAd = ad
            AdsPosition.ANIME -> animeInterstitialAd = ad
            AdsPosition.RESTYLING -> restylingAd = ad
            else -> interstitialAd = ad
        }
    }

    fun isInterstitialReady(): Boolean = slot(null) != null

    /** Loads the interstitial of [position] into its slot; [callback] gets it, or null. */
    fun loadInterstitialAd(position: AdsPosition, callback: ((InterstitialAd?) -> Unit)?) {
        InterstitialAd.load(application, position.adUnitId, object : AdLoadCallback<InterstitialAd> {
            override fun onAdLoaded(ad: InterstitialAd) {
                // A new load replaces whatever the slot held.
                setSlot(position, ad)
                callback?.invoke(ad)
            }

            override fun onAdFailedToLoad(message: String) {
                Timber.tag("AdsService").d("Interstitial %s not loaded: %s", position, message)
                callback?.invoke(null)
            }
        })
    }

    /**
     * Shows the loaded interstitial of [position] (any loaded one for null) and runs [onDone] when
     * it closes; with none loaded, [onDone] runs at once. A shown ad is used up and reloaded.
     */
    fun showInterstitialAd(activity: Activity, position: AdsPosition?, onDone: () -> Unit) {
        val ad = slot(position)
        if (ad == null) {
            onDone()
            return
        }
        // For null, the position is found by identity. If only enhancingAd is loaded, ON_REMOVE's
        // slot (interstitialAd) is null, ENHANCING matches, and the reload uses its unit id.
        val shownPosition = position ?: AdsPosition.values().firstOrNull { slot(it) === ad }
        // The slot is emptied before showing, so the same ad cannot be shown twice.
        setSlot(shownPosition, null)
        adShowCount++
        ad.show(activity) {
            // onDone runs before the reload starts, and the reload passes no callback.
            onDone()
            shownPosition?.let { loadInterstitialAd(it, null) }
        }
    }

    /** Loads a native ad for [position]; [callback] gets it, or null. */
    fun loadNativeAd(position: AdsPosition, callback: ((NativeAd?) -> Unit)?) {
        NativeAd.load(application, position.adUnitId, object : AdLoadCallback<NativeAd> {
            override fun onAdLoaded(ad: NativeAd) {
                // The previous native ad is destroyed only when a new one arrives; a failed load
                // leaves it in place.
                nativeAd?.destroy()
                nativeAd = ad
                callback?.invoke(ad)
            }

            override fun onAdFailedToLoad(message: String) {
                Timber.tag("AdsService").d("Native ad %s not loaded: %s", position, message)
                callback?.invoke(null)
            }
        })
    }

    /**
     * Loads and shows a rewarded ad: [onRewarded] when it was watched to the end, [onNotRewarded]
     * when it was closed early, [onUnavailable] when no ad could be loaded.
     */
    fun showRewardedAd(
        activity: Activity,
        position: AdsPosition,
        onRewarded: () -> Unit,
        onNotRewarded: () -> Unit,
        onUnavailable: () -> Unit
    ) {
        // Rewarded ads are loaded on every call and never stored. The unit id is built from the
        // position, so ANIME gives rewarded_anime_anime.
        RewardedAd.load(activity, "${REWARDED_AD_UNIT}_${position.name.lowercase()}", object : AdLoadCallback<RewardedAd> {
            override fun onAdLoaded(ad: RewardedAd) {
                // Set by the first lambda passed to show and checked in the second, which then
                // picks onRewarded or onNotRewarded.
                var rewarded = false
                // Rewarded shows also count toward adShowCount.
                adShowCount++
                ad.show(activity, { rewarded = true }) {
                    if (rewarded) onRewarded() else onNotRewarded()
                }
            }

            override fun onAdFailedToLoad(message: String) {
                onUnavailable()
            }
        })
    }

    private fun loadAppOpenAd() {
        InterstitialAd.load(application, APP_OPEN_AD_UNIT, object : AdLoadCallback<InterstitialAd> {
            override fun onAdLoaded(ad: InterstitialAd) {
                appOpenAd = ad
            }

            override fun onAdFailedToLoad(message: String) {
                appOpenAd = null
            }
        })
    }

    /** The app came to the foreground: show the app-open ad unless this return was planned. */
    override fun onStart(owner: LifecycleOwner) {
        // The flag covers one return only and is cleared even though nothing is shown.
        if (skipNextAppOpenAd) {
            skipNextAppOpenAd = false
            return
        }
        val activity = currentActivity
        val ad = appOpenAd
        // With an ad but no activity, the ad is kept for the next start. With no ad, one is
        // loaded, so the first foreground only loads.
        if (activity != null && ad != null) {
            // The ad is cleared before showing so it is not shown twice; the next one loads after
            // this one closes.
            appOpenAd = null
            ad.show(activity) { loadAppOpenAd() }
        } else if (ad == null) {
            loadAppOpenAd()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Identity check: destroying an older activity after a newer one started keeps the newer
        // one current.
        if (currentActivity === activity) currentActivity = null
    }
}
