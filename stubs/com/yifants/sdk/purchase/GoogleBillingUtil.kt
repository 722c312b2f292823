// Stand-in for the YF purchase kit's GoogleBillingUtil: a store for the app, not Google Play.
// Setup succeeds. The catalogue is empty until a run adds products. A purchase is cancelled by the
// buyer unless a test's own call has set payNext; then it completes and the purchase is owned until
// consumed. A test's own call may also add an owned purchase.
package com.yifants.sdk.purchase

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.Purchase

class GoogleBillingUtil private constructor() {

    interface OnStartSetupFinishedListener {
        fun onSetupSuccess()
        fun onSetupFail(responseCode: Int)
        fun onSetupError()
    }

    interface OnQueryFinishedListener {
        fun onQuerySuccess(skuType: String?, details: MutableList<GoogleDetails>?)
        fun onQueryFail(responseCode: Int, skuType: String?, details: MutableList<GoogleDetails>?)
        fun onQueryError()
    }

    interface OnQueryUnConsumeOrderListener {
        fun onQueryUnConsumeSuccess(responseCode: Int, orders: MutableList<GooglePurchase>?)
        fun onQueryUnConsumeFail(responseCode: Int, msg: String?)
    }

    interface OnPurchaseFinishedListener {
        fun onPurchaseCompleted(responseCode: Int, purchase: Purchase?)
        fun onPurchasePending(responseCode: Int, purchase: Purchase?)
        fun onPurchaseCanceled()
        fun onPurchaseFailed(responseCode: Int)
        fun onPurchaseError(msg: String?)
    }

    interface OnConsumeFinishedListener {
        fun onConsumeSuccess(purchaseToken: String?)
        fun onConsumeFail(responseCode: Int, purchaseToken: String?)
        fun onRepeatConsume(purchaseToken: String?)
    }

    fun interface OnQueryHistoryQurchaseListener {
        fun onQueryHistory(skuType: String?, responseCode: Int, purchaseList: MutableList<Purchase>?)
    }

    fun interface OnQueryPurchasesAsyncListener {
        fun onQueryPurchases(skuType: String?, purchaseList: MutableList<Purchase>?)
    }

    private var inAppSkus = arrayOf<String>()
    private var subsSkus = arrayOf<String>()
    private var setupListener: OnStartSetupFinishedListener? = null
    private var queryListener: OnQueryFinishedListener? = null
    private var purchaseListener: OnPurchaseFinishedListener? = null
    private var consumeListener: OnConsumeFinishedListener? = null
    private var purchasesListener: OnQueryPurchasesAsyncListener? = null

    fun setDebugAble(debugAble: Boolean) = this

    fun setAutoConsumeAsync(autoConsume: Boolean) = this

    fun setInAppSKUS(skus: Array<String>) = apply { inAppSkus = skus }

    fun setSubsSKUS(skus: Array<String>) = apply { subsSkus = skus }

    fun setOnStartSetupFinishedListener(listener: OnStartSetupFinishedListener) = apply { setupListener = listener }

    fun setOnQueryFinishedListener(listener: OnQueryFinishedListener) = apply { queryListener = listener }

    fun setOnQueryUnConsumeOrderListener(listener: OnQueryUnConsumeOrderListener) = this

    fun setOnPurchaseFinishedListener(listener: OnPurchaseFinishedListener) = apply { purchaseListener = listener }

    fun setOnConsumeFinishedListener(listener: OnConsumeFinishedListener) = apply { consumeListener = listener }

    fun setOnQueryHistoryQurchaseListener(listener: OnQueryHistoryQurchaseListener) = this

    fun setOnQueryPurchasesAsyncListener(listener: OnQueryPurchasesAsyncListener) = apply { purchasesListener = listener }

    fun build(activity: Activity): GoogleBillingUtil {
        Log.i(TAG, "build ===> setup succeeded")
        setupListener?.onSetupSuccess()
        return this
    }

    fun queryInventoryInApp() = queryInventory(SkuType.INAPP, inAppSkus)

    fun queryInventorySubs() = queryInventory(SkuType.SUBS, subsSkus)

    private fun queryInventory(skuType: String, skus: Array<String>) {
        if (skus.isEmpty()) return
        val details = catalogue.filter { it.productId in skus }.toMutableList()
        Log.i(TAG, "queryInventory ===> skuType:$skuType,found:${details.size}")
        if (details.isEmpty()) {
            queryListener?.onQueryFail(BillingResponseCode.ITEM_UNAVAILABLE, skuType, details)
        } else {
            queryListener?.onQuerySuccess(skuType, details)
        }
    }

    fun purchaseInApp(activity: Activity, productId: String) = purchase(SkuType.INAPP, productId)

    fun purchaseSubs(activity: Activity, productId: String) = purchase(SkuType.SUBS, productId)

    private fun purchase(skuType: String, productId: String) {
        Log.i(TAG, "purchase ===> skuType:$skuType,productId:$productId,payNext:$payNext")
        if (!payNext) {
            purchaseListener?.onPurchaseCanceled()
            return
        }
        payNext = false
        val order = ++orders
        val purchase = Purchase(listOf(productId), "GPA.$order", Purchase.PurchaseState.PURCHASED,
            System.currentTimeMillis(), "token-$order", skuType == SkuType.SUBS)
        owned.getValue(skuType).add(purchase)
        purchaseListener?.onPurchaseCompleted(BillingResponseCode.OK, purchase)
    }

    fun updateStatus(orderId: String, purchaseState: Int) {
        Log.i(TAG, "updateStatus ===> orderId:$orderId,purchaseState:$purchaseState")
    }

    fun queryPurchasesInApp() = purchasesListener?.onQueryPurchases(SkuType.INAPP, owned.getValue(SkuType.INAPP).toMutableList())

    fun queryPurchasesSubs() = purchasesListener?.onQueryPurchases(SkuType.SUBS, owned.getValue(SkuType.SUBS).toMutableList())

    fun consumeAsync(purchaseToken: String) {
        Log.i(TAG, "consumeAsync ===> purchaseToken:$purchaseToken")
        when {
            owned.getValue(SkuType.INAPP).removeAll { it.purchaseToken == purchaseToken } -> {
                consumed.add(purchaseToken)
                consumeListener?.onConsumeSuccess(purchaseToken)
            }
            purchaseToken in consumed -> consumeListener?.onRepeatConsume(purchaseToken)
            else -> consumeListener?.onConsumeFail(BillingResponseCode.ITEM_NOT_OWNED, purchaseToken)
        }
    }

    companion object {
        private const val TAG = "GoogleBillingUtil"
        private val util = GoogleBillingUtil()
        private var orders = 0
        private val consumed = mutableSetOf<String>()

        /** Products on sale; a run adds them. */
        val catalogue = mutableListOf<GoogleDetails>()

        /** Owned, not consumed purchases by type ("inapp", "subs"); a test's own call may add one. */
        val owned = mapOf(SkuType.INAPP to mutableListOf<Purchase>(), SkuType.SUBS to mutableListOf<Purchase>())

        /** Only a test's own call sets it: the next purchase is paid. */
        var payNext = false

        @JvmStatic
        fun getInstance() = util

        /** The type of a purchase this store issued, or null. */
        fun typeOf(purchaseToken: String): String? = owned.entries.firstOrNull { entry ->
            entry.value.any { it.purchaseToken == purchaseToken }
        }?.key ?: SkuType.INAPP.takeIf { purchaseToken in consumed }
    }
}
