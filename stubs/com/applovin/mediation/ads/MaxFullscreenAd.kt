// Stand-in for AppLovin MAX's full-screen ads: an ad loads at once unless a run has told the next
// loads to fail; showing a ready ad reports displayed, revenue paid, the reward (rewarded ads) and
// hidden, as if the viewer watched it and closed it.
package com.applovin.mediation.ads

import android.app.Activity
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

open class MaxFullscreenAd(private val adUnitId: String) {
    private var listener: MaxAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null

    var isReady = false
        private set

    fun setListener(listener: MaxAdListener) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener) {
        revenueListener = listener
    }

    fun loadAd() {
        Log.i("MaxAd", "loadAd ===> adUnitId:$adUnitId,failingLoads:$failingLoads")
        if (failingLoads > 0) {
            failingLoads--
            listener?.onAdLoadFailed(adUnitId, MaxError(204, "No fill"))
            return
        }
        isReady = true
        listener?.onAdLoaded(ad())
    }

    fun showAd(activity: Activity) {
        Log.i("MaxAd", "showAd ===> adUnitId:$adUnitId,isReady:$isReady")
        val ad = ad()
        if (!isReady) {
            listener?.onAdDisplayFailed(ad, MaxError(-23, "Ad not ready"))
            return
        }
        isReady = false
        listener?.onAdDisplayed(ad)
        revenueListener?.onAdRevenuePaid(ad)
        (listener as? MaxRewardedAdListener)?.onUserRewarded(ad, MaxReward())
        listener?.onAdHidden(ad)
    }

    private fun ad() = MaxAd(adUnitId, networkName, networkPlacement, placement, revenue)

    companion object {
        /** Set by a run: how many of the next loads fail, and what each ad carries. */
        var failingLoads = 0
        var networkName = "AppLovin"
        var networkPlacement = "placement"
        var placement = ""
        var revenue = 0.0
    }
}

class MaxInterstitialAd(adUnitId: String, activity: Activity) : MaxFullscreenAd(adUnitId)

class MaxRewardedAd private constructor(adUnitId: String) : MaxFullscreenAd(adUnitId) {
    companion object {
        private val ads = HashMap<String, MaxRewardedAd>()

        @JvmStatic
        fun getInstance(adUnitId: String, activity: Activity): MaxRewardedAd =
            ads.getOrPut(adUnitId) { MaxRewardedAd(adUnitId) }
    }
}
