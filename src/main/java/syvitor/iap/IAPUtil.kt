/*
 * Turns billing results into JSON strings and hands each one to the IAPUACommunication method for
 * its kind of result. Initialise, purchase, consume and verify results go out inside the call.
 * Product-detail and in-app purchase queries add to companion arrays that every caller shares.
 * Their closures read those arrays when they run, not when they were made, so whichever closure
 * runs first sends everything gathered so far. Callers must therefore gather every item before
 * running a closure. The subscription query keeps no shared state.
 */
package syvitor.iap

import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds the billing results as JSON, keys named after the arguments, and sends them through
 * IAPUACommunication. The query functions gather one item a call and return the function that sends
 * everything gathered as one message and starts gathering anew.
 */
class IAPUtil {
    companion object {
        /**
         * Product-detail entries gathered since the last flush; a var so the flushing closure can
         * swap in a fresh array.
         */
        private var details = JSONArray()
        /**
         * In-app purchase entries gathered since the last flush, handled like details.
         */
        private var inAppPurchases = JSONArray()

        fun initCallBack(isInitSuc: Boolean) {
            IAPUACommunication.initCallBack(JSONObject().put("isInitSuc", isInitSuc).toString())
        }

        /**
         * Example: three calls add three objects; running any one of the three returned closures
         * sends a three-element array, and running a second one then sends "[]". A null type makes
         * org.json's put drop the "type" key instead of writing null.
         */
        fun queryDetailsCallBack(
            productId: String, price: Double, formattedPrice: String,
            currencyCode: String, type: String?, code: Int
        ): () -> Unit {
            details.put(
                JSONObject().put("productId", productId).put("price", price).put("formattedPrice", formattedPrice)
                    .put("currencyCode", currencyCode).put("type", type).put("code", code)
            )
            // The closure reads the details property at run time, so it flushes entries added by
            // later calls too.
            return {
                IAPUACommunication.queryProductDetailsCallBack(details.toString())
                // The array is replaced after its string was sent, so the next round starts empty
                // without touching the text already handed over.
                details = JSONArray()
            }
        }

        fun purchaseCallBackResult(
            productId: String, orderId: String, purchaseState: Int, purchaseTime: Long,
            responseCode: Int, isAutoRenewing: Boolean, purchaseToken: String
        ) {
            val result = JSONObject().put("productId", productId).put("orderId", orderId)
                .put("purchaseState", purchaseState).put("purchaseTime", purchaseTime)
                .put("responseCode", responseCode).put("isAutoRenewing", isAutoRenewing)
                .put("purchaseToken", purchaseToken)
            IAPUACommunication.purchaseCallBack(result.toString())
        }

        /**
         * Same gather-then-flush pattern as queryDetailsCallBack, on the separate inAppPurchases
         * array, so the two queries never mix entries.
         */
        fun queryPurchaseInAppJson(productId: String, orderId: String, purchaseTime: Long, purchaseToken: String): () -> Unit {
            inAppPurchases.put(
                JSONObject().put("productId", productId).put("orderId", orderId)
                    .put("purchaseTime", purchaseTime).put("purchaseToken", purchaseToken)
            )
            return {
                IAPUACommunication.queryPurchaseInAppCallBack(inAppPurchases.toString())
                inAppPurchases = JSONArray()
            }
        }

        /**
         * The object is built now and captured by the closure, so running the closure twice sends
         * the same message twice; nothing is shared between calls.
         */
        fun querySubsJson(isFreeSubscribe: Boolean, isSubscribe: Boolean, isSubscribePlus: Boolean): () -> Unit {
            val result = JSONObject().put("isFreeSubscribe", isFreeSubscribe).put("isSubscribe", isSubscribe)
                .put("isSubscribePlus", isSubscribePlus)
            return { IAPUACommunication.queryPurchaseSubsCallBack(result.toString()) }
        }

        /**
         * A null purchaseToken leaves the key out of the JSON, since org.json's put removes a key
         * given a null value.
         */
        fun consumeProductCallBackResult(productId: String, purchaseToken: String?) {
            IAPUACommunication.consumeProductCallBack(
                JSONObject().put("productId", productId).put("purchaseToken", purchaseToken).toString()
            )
        }

        /**
         * Sent at once, with no gathering.
         */
        fun verifyPurchase(purchaseType: String, purchaseState: Int, orderId: String, productId: String) {
            val result = JSONObject().put("purchaseType", purchaseType).put("purchaseState", purchaseState)
                .put("orderId", orderId).put("productId", productId)
            IAPUACommunication.verifyPurchaseCallBack(result.toString())
        }
    }
}
