/*
 * Acts as the entry point for in-app billing calls and hands each one to a YFIAPController that
 * initIAP creates. Until initIAP has run, each query, purchase and consume call answers at once
 * through IAPUtil with empty strings, zeros and -1 codes instead of reaching billing.
 */
package syvitor.iap

import android.app.Activity
import syvitor.util.LogUtils
import com.android.billingclient.api.BillingClient

class IAPController {
    private val tag = "=== IAP === IAPController === "
    /**
     * Null until initIAP runs; every method below checks it first, except iapInitCallBack.
     */
    private var yfIAPController: YFIAPController? = null

    fun initIAP(activity: Activity) {
        LogUtils.d("${tag}initIAP ===>")
        yfIAPController = YFIAPController()
        // Calling initIAP again replaces the previous controller with a new one.
        yfIAPController!!.initIAP(activity)
    }

    fun iapInitCallBack() {
        // There is no null check here, so calling this before initIAP throws a
        // NullPointerException through !!.
        yfIAPController!!.iapInitCallBack()
    }

    fun queryProductDetailsAsync() {
        if (yfIAPController == null) {
            // queryDetailsCallBack returns a function, and the trailing () runs it to deliver the
            // placeholder result; purchaseCallBackResult and consumeProductCallBackResult below
            // are called without that extra step.
            IAPUtil.queryDetailsCallBack(
                "", 0.0,
                "", "", "", -1
            )()
            return
        }
        yfIAPController!!.queryProductDetailsAsync()
    }

    fun purchase(productId: String, productType: String) {
        LogUtils.d("${tag}purchase ===> {productId:$productId,productType:$productType}")
        if (yfIAPController == null) {
            IAPUtil.purchaseCallBackResult(
                "",
                "",
                -1,
                0,
                -1,
                false,
                ""
            )
            return
        }
        yfIAPController!!.purchase(productId, productType)
    }

    fun queryPurchasesInAppAsync() {
        LogUtils.d("${tag}queryPurchasesInAppAsync ===>")
        if (yfIAPController == null) {
            IAPUtil.queryPurchaseInAppJson("",
                "",
                0L,
                "")()
           return;
        }
        // Both purchase queries share one delegate method and are told apart by the INAPP or SUBS
        // product type.
        yfIAPController!!.queryPurchasesAsync(BillingClient.ProductType.INAPP)
    }

    fun queryPurchasesSubsAsync() {
        LogUtils.d("${tag}queryPurchasesSubsAsync ===>")
        if (yfIAPController == null) {
            IAPUtil.querySubsJson(
                false,
                false,
                false
            )()
            return
        }
        yfIAPController!!.queryPurchasesAsync(BillingClient.ProductType.SUBS)
    }

    fun consumeProductAsync(productId: String, purchaseToken: String) {
        LogUtils.d("${tag}consumeProductAsync ===> {productId:$productId,purchaseToken:$purchaseToken}")
        if (yfIAPController == null) {
            IAPUtil.consumeProductCallBackResult("", "")
            return
        }
        yfIAPController!!.consumeProductAsync(productId, purchaseToken)
    }
}
