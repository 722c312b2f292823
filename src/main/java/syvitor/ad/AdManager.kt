/*
 * Wraps one AdController created from the given activity and forwards init, readiness and show
 * calls to it, logging the ad type being queried.
 */
package syvitor.ad

import android.app.Activity
import syvitor.util.LogUtils

class AdManager(activity: Activity) {
    private var myAdController: AdController? = null

    companion object {
        var instance: AdManager? = null
    }
    init {
        // The controller is built once per AdManager, so every forwarded call below reaches the
        // same instance.
        if (myAdController == null) myAdController = AdController(activity)
    }

    /**
     * ------------ 初始化 ------------
     */
    fun initAd() {
        myAdController!!.initAd()
    }

    /**
     * ------------ 是否准备好 ------------
     */
    fun isReady(adType: String): Boolean {
        LogUtils.d("isReady ===> adType" + adType)
        return myAdController!!.isReady(adType)
    }

    /**
     * ------------ 展示插页式广告 ------------
     */
    fun showInterstitialAd(adPosition: String = "") {
        // An empty default position is passed to the controller unchanged.
        this.myAdController!!.showInterstitialAd(adPosition)
    }

    /**
     * ------------ 展示激励视频广告 ------------
     */
    fun showRewardVideoAd(adPosition: String = "") {
        this.myAdController!!.showRewardVideoAd(adPosition)
    }
}
