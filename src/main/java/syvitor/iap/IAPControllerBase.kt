/*
 * Serves as a base for billing controllers: initIAP stores the activity and then calls the
 * initSkuArr hook, and every other operation is an empty overridable method.
 */
package syvitor.iap

import android.app.Activity

open class IAPControllerBase {
    lateinit var mActivity: Activity
    /**
     * The base never assigns these arrays; reading one before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var inAppArr: Array<String>
    lateinit var subsArr: Array<String>
    val tag = "=== IAP === "
    open fun initIAP(activity: Activity) {
        mActivity = activity
        initSkuArr()
    }

    open fun initSkuArr() {

    }

    open fun queryProductDetailsAsync() {
    }

    open fun purchase(productId: String, productType: String) {
    }

    open fun queryPurchasesAsync(productType: String) {
    }


    open fun consumeProductAsync(productId: String, purchaseToken: String) {
    }
}
