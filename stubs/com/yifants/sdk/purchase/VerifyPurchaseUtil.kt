// Stand-in for the YF purchase kit's receipt server: a purchase the store (GoogleBillingUtil)
// issued is verified, valid as a subscription while it is an owned subscription; any other is an error.
package com.yifants.sdk.purchase

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.Purchase

class VerifyPurchaseUtil private constructor() {

    interface OnVerifyPurchaseListener {
        fun onVerifyFinish(purchase: GooglePurchase?)
        fun onVerifyError(responseCode: Int, purchase: GooglePurchase?)
    }

    private var listener: OnVerifyPurchaseListener? = null

    fun setOnVerifyPurchaseListener(listener: OnVerifyPurchaseListener) = apply { this.listener = listener }

    fun build(activity: Activity) = this

    fun verifyPurchase(responseCode: Int, purchase: Purchase) {
        val type = GoogleBillingUtil.typeOf(purchase.purchaseToken)
        Log.i("VerifyPurchaseUtil", "verifyPurchase ===> responseCode:$responseCode,purchase:$purchase,type:$type")
        val isValidSub = type == SkuType.SUBS
        val googlePurchase = GooglePurchase(type ?: "", purchase.products.first(), purchase.orderId ?: "",
            purchase.purchaseState, purchase.isAutoRenewing, isValidSub, 0L, if (isValidSub) 1 else -1)
        if (type == null) {
            listener?.onVerifyError(BillingResponseCode.ERROR, googlePurchase)
        } else {
            listener?.onVerifyFinish(googlePurchase)
        }
    }

    companion object {
        private val util = VerifyPurchaseUtil()

        @JvmStatic
        fun getInstance() = util
    }
}
