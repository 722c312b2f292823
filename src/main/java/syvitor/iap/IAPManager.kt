/*
 * Holds one IAPController, created when the manager is constructed, and forwards each call to it
 * unchanged, passing its activity only to initIAP.
 */
package syvitor.iap

import androidx.appcompat.app.AppCompatActivity

class IAPManager(private val activity: AppCompatActivity) {
    companion object {
        /**
         * Reading Instance before something assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var Instance: IAPManager
    }

    private val iapController = IAPController()


    fun initIAP() {
        iapController.initIAP(activity)
    }

    fun iapInitCallBack() {
        iapController.iapInitCallBack()
    }

    fun queryProductDetailsAsync() {
        iapController.queryProductDetailsAsync()
    }

    fun purchase(productId: String, productType: String) {
        iapController.purchase(productId, productType)
    }

    fun queryPurchasesInAppAsync() {
        iapController.queryPurchasesInAppAsync()
    }

    fun queryPurchasesSubsAsync() {
        iapController.queryPurchasesSubsAsync()
    }

    fun consumeProductAsync(productId: String, purchaseToken: String) {
        iapController.consumeProductAsync(productId, purchaseToken)
    }
}
