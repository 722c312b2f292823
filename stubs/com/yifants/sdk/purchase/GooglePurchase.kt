// Stand-in for the YF purchase kit's verified purchase: a value holder.
package com.yifants.sdk.purchase

class GooglePurchase(
    val purchaseType: String,
    val productId: String,
    val orderId: String,
    val purchaseState: Int,
    val isAutoRenewing: Boolean,
    val isValidSub: Boolean,
    val expiryTimeMillis: Long,
    val subPaymentState: Int
)
