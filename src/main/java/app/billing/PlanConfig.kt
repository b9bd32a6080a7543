/*
 * Reads the plan list from remote config as JSON and parses it with Gson. A blank value, malformed
 * JSON or a JSON null give null, which differs from the empty list that "[]" gives.
 */
package app.billing

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.google.gson.JsonParseException

/** The plans on sale, in display order: remote config "premium_plans", e.g. [{"productId":"pro_weekly"}]. */
object PlanConfig {

    data class PremiumPlan(val productId: String?)

    fun premiumPlans(): List<PremiumPlan>? {
        val json = Firebase.remoteConfig.getString("premium_plans")
        if (json.isBlank()) return null
        return try {
            Gson().fromJson(json, Array<PremiumPlan>::class.java)?.toList()
        } catch (e: JsonParseException) {
            null
        }
    }
}
