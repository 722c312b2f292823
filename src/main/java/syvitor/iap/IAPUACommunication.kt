/*
 * Sends billing results from Kotlin to Unity: each function logs its payload and then calls
 * UnityPlayer.UnitySendMessage with the object name UACommunication, a method name and the string.
 * The object and method names must match the Unity side exactly for a message to arrive, and
 * payloads are passed through as given, including null for the nullable parameters.
 */
package syvitor.iap

import syvitor.util.LogUtils
import com.unity3d.player.UnityPlayer

class IAPUACommunication {
    companion object {
        private const val tag = "=== IAPUACommunication === "
        fun initCallBack(result: String) {
            LogUtils.d("${tag}initCallBack ===> result:$result")
            UnityPlayer.UnitySendMessage("UACommunication", "InitCallBack", result)
        }

        fun queryProductDetailsCallBack(detailResult: String?) {
            LogUtils.d("${tag}queryProductDetailsCallBack ===> detailResult:$detailResult")
            UnityPlayer.UnitySendMessage(
                "UACommunication", "QueryProductDetailsCallBack", detailResult
            )
        }

        fun purchaseCallBack(purchaseResult: String) {
            LogUtils.d("${tag}purchaseCallBack ===> purchaseResult:$purchaseResult")
            UnityPlayer.UnitySendMessage("UACommunication", "PurchaseCallBack", purchaseResult)
        }

        /**
         * The Unity method name uses the plural "Purchases", unlike this function's name, so any
         * rename must keep the spelling that the Unity side expects.
         */
        fun queryPurchaseInAppCallBack(result: String?) {
            LogUtils.d("${tag}queryPurchaseInAppCallBack ===> result:$result")
            UnityPlayer.UnitySendMessage(
                "UACommunication", "QueryPurchasesInAppCallBack", result
            )
        }

        fun queryPurchaseSubsCallBack(result: String?) {
            LogUtils.d("${tag}queryPurchaseSubsCallBack ===> result:$result")
            UnityPlayer.UnitySendMessage(
                "UACommunication", "QueryPurchasesSubsCallBack", result
            )
        }

        fun consumeProductCallBack(result: String?) {
            LogUtils.d("${tag}consumeProductCallBack ===> result:$result")
            UnityPlayer.UnitySendMessage(
                "UACommunication", "ConsumeProductCallBack", result
            )
        }

        fun verifyPurchaseCallBack(result: String?) {
            LogUtils.d("${tag}verifyPurchaseCallBack ===> result:$result")
            UnityPlayer.UnitySendMessage(
                "UACommunication", "VerifyPurchaseCallBack", result
            )
        }
    }
}
