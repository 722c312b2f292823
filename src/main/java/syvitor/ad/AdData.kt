/*
 * Holds one ad's identifiers, type, network, and revenue figures with their currency.
 */
package syvitor.ad

data class AdData(
    val ad_id: String,
    val ad_type: String,
    val ad_network: String,
    val ad_revenue: Double,
    val ad_revenue_currency: String,
    val ad_revenues: Double
)
