// Stand-in for Google Play Billing's Purchase: a value holder.
package com.android.billingclient.api

class Purchase(
    val products: List<String>,
    val orderId: String?,
    val purchaseState: Int,
    val purchaseTime: Long,
    val purchaseToken: String,
    val isAutoRenewing: Boolean
) {
    /**
     * Play Billing also defines UNSPECIFIED_STATE (0), which is missing here.
     */
    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }

    override fun toString() = "Purchase{products=$products, orderId=$orderId, purchaseState=$purchaseState, purchaseToken=$purchaseToken}"
}
