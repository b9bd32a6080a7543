package app.billing

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * The subscription plans on sale, in display order, from the remote config key "premium_plans"
 * (a JSON list such as [{"productId":"pro_weekly"}]).
 */
object PlanConfig {

    data class PremiumPlan(val productId: String?)

    fun premiumPlans(): List<PremiumPlan>? {
        val json = FirebaseRemoteConfig.getInstance().getString("premium_plans")
        if (json.isBlank()) return null
        return try {
            Gson().fromJson(json, Array<PremiumPlan>::class.java)?.toList()
        } catch (e: JsonParseException) {
            null
        }
    }
}
