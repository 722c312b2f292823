/*
 * Relays ad events from Android to Unity by logging each one and sending it as a string to the
 * UACommunication game object, with one receiver method per kind of event.
 */
package syvitor.ad

import syvitor.util.LogUtils
import com.unity3d.player.UnityPlayer

class AdUACommunication {
    companion object {
        private const val tag = "=== AdUACommunication ==="

        /**
         * ------------ 激励视频广告回调 ------------
         */
        fun rewardVideoAdCallBackState(adState: Int) {
            LogUtils.d("$tag rewardVideoAdCallBackState ===> adState:$adState")
            // UnitySendMessage carries only strings, so the integer state is formatted into one.
            // The game object and method names must match the Unity side exactly for the message
            // to arrive.
            UnityPlayer.UnitySendMessage("UACommunication", "RewardVideoAdCallBackState", "$adState")
        }

        /**
         * ------------ 插页式广告回调 ------------
         */
        fun interstitialAdCallBackState(adState: Int) {
            LogUtils.d("$tag interstitialAdCallBackState ===> adState:$adState")
            UnityPlayer.UnitySendMessage("UACommunication", "InterstitialAdCallBackState", "$adState")
        }

        /**
         * ------------ 广告收益回调 ------------
         */
        fun adRevenueCallBack(revenue: String) {
            LogUtils.d("$tag adRevenueCallBack ===> revenue:$revenue")
            UnityPlayer.UnitySendMessage("UACommunication", "AdRevenueCallBack", revenue)
        }
    }
}
