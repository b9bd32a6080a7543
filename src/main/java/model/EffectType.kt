/*
 * Two style kinds; of matches the backend name case-insensitively, so "Best_Look" gives BEST_LOOK
 * while null or unknown names give NORMAL.
 */
package model

/**
 * Kind of an anime style: BEST_LOOK styles are shown only after a rewarded ad, NORMAL ones after an
 * interstitial.
 */
enum class EffectType {
    NORMAL,
    BEST_LOOK;

    companion object {
        /** The type the backend names for a style ("best_look"); anything else is NORMAL. */
        fun of(name: String?): EffectType =
            if (name.equals("best_look", ignoreCase = true)) BEST_LOOK else NORMAL
    }
}
