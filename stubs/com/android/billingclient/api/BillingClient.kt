// Stand-in for Google Play Billing's BillingClient constants.
package com.android.billingclient.api

class BillingClient {
    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    /**
     * Only four response codes are defined here, while Play Billing defines more.
     */
    object BillingResponseCode {
        const val OK = 0
        const val ITEM_UNAVAILABLE = 4
        const val ERROR = 6
        const val ITEM_NOT_OWNED = 8
    }
}
