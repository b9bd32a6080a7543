/*
 * A sealed type, so a when over Success and Error needs no else branch.
 */
package app.billing

import app.premium.model.Plan

/** Answer of a product query: the plans found, or the billing response code that failed it. */
sealed class QueryResult {
    data class Success(val data: List<Plan>) : QueryResult()

    data class Error(val responseCode: Int) : QueryResult()
}
