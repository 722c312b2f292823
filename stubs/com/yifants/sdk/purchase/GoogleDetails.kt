// Stand-in for the YF purchase kit's product details: a value holder.
package com.yifants.sdk.purchase

class GoogleDetails(
    val productId: String,
    val priceAmountMicros: Long,
    val formattedPrice: String,
    val priceCurrencyCode: String
)
