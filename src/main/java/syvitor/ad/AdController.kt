/*
 * Wraps AppLovin MAX interstitial and rewarded ads for one Activity. It passes each ad lifecycle
 * callback both to the matching AdControllerBase hook and to AnalyticsManager. initAd starts the
 * SDK, and both ad objects are created, given listeners and loaded only inside the SDK's
 * initialization callback, so the load methods depend on that callback having run. The show
 * methods record the caller's position and ad type in fields that later listener callbacks and
 * onAdRevenuePaid read when building tracking events. Each paid impression is reported twice: as
 * an "eas_ad" event through YFDataAgent and as ad revenue through Adjust.
 */
package syvitor.ad

import android.app.Activity
import syvitor.analytics.AnalyticsManager
import syvitor.util.LogUtils
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.fineboost.sdk.dataacqu.YFDataAgent

/**
 * The controller is its own revenue listener for both ad objects, so onAdRevenuePaid handles
 * interstitial and rewarded impressions alike and tells them apart only through the adType field.
 */
class AdController(private val mActivity: Activity) : AdControllerBase(), MaxAdRevenueListener {

    private val tag = "=== AdController ==="
    private val rewardedUnitId = "YOUR_REWARDED_AD_UNIT_ID"
    private val interstitialUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    /**
     * Stays null until the SDK initialization callback runs createInterstitialAd;
     * loadInterstitialAd dereferences it with !!, so it must not be called before then.
     */
    private var myInterstitialAd: MaxInterstitialAd? = null
    /**
     * Set only by createRewardVideoAd inside the initialization callback; loadRewardVideoAd has
     * the same ordering requirement as the interstitial.
     */
    private var myRewardAd: MaxRewardedAd? = null
    private var mInterAdPosition = ""
    /**
     * Written by both show methods and read by every listener and by onAdRevenuePaid as the
     * placement id; before the first show it is empty.
     */
    private var mAdPosition = ""
    private var mRewardAdPosition = ""
    /**
     * Holds "interstitial" or "reward" depending on which show method ran last; onAdRevenuePaid
     * reports it as eas_ad_type.
     */
    private var adType = ""
    /**
     * Shared by both listeners, so onAdRevenuePaid reports the name of the last event from either
     * ad type.
     */
    private var adEvent = ""

    override fun initAd() {
        super.initAd()
        LogUtils.d("${tag} createInterstitialAd === initAd ===>")
        val initializationConfiguration =
            AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", mActivity).setMediationProvider(
                "max"
            ).build()
        // Initialization completes asynchronously, and ad creation waits for this lambda, so
        // nothing is loaded while the SDK is still starting.
        AppLovinSdk.getInstance(mActivity).initialize(initializationConfiguration) { configuration ->
            createInterstitialAd()
            createRewardVideoAd()
        }
    }

    private fun createInterstitialAd() {
        // The null check keeps a single instance if this runs again, but the load at the end runs
        // on every call.
        if (myInterstitialAd == null) {
            myInterstitialAd = MaxInterstitialAd(interstitialUnitId, mActivity)
            // Sends this ad's paid-revenue callbacks to onAdRevenuePaid.
            myInterstitialAd!!.setRevenueListener(this)
            myInterstitialAd!!.setListener(object : MaxAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    super@AdController.onInterstitialAdLoadSucceed()
                    adEvent = "load"
                    // The revenue argument goes through scaledRevenue, and the position is
                    // whatever the most recent show call stored.
                    AnalyticsManager.Instance!!.onTrackAdEvent("max", mAdPosition, ad.networkPlacement, "interstitial", ad.networkName, scaledRevenue(ad), "USD", 0, false, "load", "YFData")
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    super@AdController.onInterstitialAdDisplay()
                    adEvent = "show"
                    AnalyticsManager.Instance!!.onTrackAdEvent("max", mAdPosition, ad.networkPlacement, "interstitial", ad.networkName, scaledRevenue(ad), "USD", 0, false, "show", "YFData")
                }

                override fun onAdHidden(ad: MaxAd) {
                    super@AdController.onInterstitialAdClose()
                    adEvent = "playEnd"
                    // Of the four tracking calls, only this close event passes true for the
                    // boolean argument; load, show and click pass false.
                    AnalyticsManager.Instance!!.onTrackAdEvent("max", mAdPosition, ad.networkPlacement, "interstitial", ad.networkName, scaledRevenue(ad), "USD", 0, true, "playEnd", "YFData")
                }

                override fun onAdClicked(ad: MaxAd) {
                    super@AdController.onInterstitialAdClick()
                    adEvent = "click"
                    AnalyticsManager.Instance!!.onTrackAdEvent("max", mAdPosition, ad.networkPlacement, "interstitial", ad.networkName, scaledRevenue(ad), "USD", 0, false, "click", "YFData")
                }

                // Only notifies the base hook and logs the error; nothing in this listener retries
                // the load.
                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    super@AdController.onInterstitialAdLoadFailed()
                    LogUtils.d("${tag} createInterstitialAd === onAdLoadFailed ===> error:${error}")
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    super@AdController.onInterstitialAdDisplayFailed()
                    LogUtils.d("${tag} createInterstitialAd === onAdDisplayFailed ===> error:${error}")
                }
            })
        }
        // Runs whether the ad was just created or already existed, so each call to this method
        // requests a fresh load.
        loadInterstitialAd()
    }

    override fun loadInterstitialAd() {
        super.loadInterstitialAd()
        // Calls the base hook first, then asks MAX to fetch an ad; readiness is later checked
        // through isReady.
        myInterstitialAd!!.loadAd()
    }

    private fun createRewardVideoAd() {
        if (myRewardAd == null) {
            // Obtained through the SDK's getInstance for this unit id instead of a constructor.
            myRewardAd = MaxRewardedAd.getInstance(rewardedUnitId, mActivity)
            myRewardAd!!.setRevenueListener(this)
            myRewardAd!!.setListener(object : MaxRewardedAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    super@AdController.onRewardVideoAdLoadSucceed()
                    LogUtils.d("${tag} createRewardVideoAd === onAdLoaded ===>")
                    adEvent = "load"
                    AnalyticsManager.Instance!!.onTrackAdEvent("max", mAdPosition, ad.networkPlacement, "reward", ad.networkName, scaledRevenue(ad), "USD", 0, false, "load", "YFData")
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    super@AdController.onRewardVideoAdDisplay()
                    adEvent = "show"
                    AnalyticsManager.Instance!!.onTrackAdEvent("max", mAdPosition, ad.networkPlacement, "reward", ad.networkName, scaledRevenue(ad), "USD", 0, false, "show", "YFData")
                }

                override fun onAdHidden(ad: MaxAd) {
                    super@AdController.onRewardVideoAdClose()
                    adEvent = "playEnd"
                    AnalyticsManager.Instance!!.onTrackAdEvent("max", mAdPosition, ad.networkPlacement, "reward", ad.networkName, scaledRevenue(ad), "USD", 0, true, "playEnd", "YFData")
                }

                override fun onAdClicked(ad: MaxAd) {
                    super@AdController.onRewardVideoAdClick()
                    adEvent = "click"
                    AnalyticsManager.Instance!!.onTrackAdEvent("max", mAdPosition, ad.networkPlacement, "reward", ad.networkName, scaledRevenue(ad), "USD", 0, false, "click", "YFData")
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    super@AdController.onRewardVideoAdLoadFailed()
                    LogUtils.d("${tag} createRewardVideoAd === onAdLoadFailed ===> error:${error}")
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    super@AdController.onRewardVideoAdDisplayFailed()
                    LogUtils.d("${tag} createRewardVideoAd === onAdDisplayFailed ===> error:${error}")
                }

                // No reward is granted here; the base hook onUserReward is the only place this
                // signal goes.
                override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                    super@AdController.onUserReward()
                }
            })
        }
        loadRewardVideoAd()
    }

    override fun loadRewardVideoAd() {
        super.loadRewardVideoAd()
        LogUtils.d("${tag} loadRewardVideoAd ===>")
        myRewardAd!!.loadAd()
    }

    /**
     * Any adType other than the two known constants returns false, as does an ad object that has
     * not been created yet.
     */
    override fun isReady(adType: String): Boolean {
        var _isReady = false
        if (adType == INTERSTITIAL_AD) {
            _isReady = myInterstitialAd?.isReady ?: false
        } else if (adType == REWARDED_VIDEO_AD) {
            _isReady = myRewardAd?.isReady ?: false
        }
        return _isReady
    }

    override fun showInterstitialAd(adPosition: String) {
        super.showInterstitialAd(adPosition)
        // Stored before showAd so that the display, click and close callbacks for this show see
        // the new position.
        mAdPosition = adPosition
        adType = "interstitial"
        myInterstitialAd?.showAd(mActivity)
    }

    override fun showRewardVideoAd(adPosition: String) {
        super.showRewardVideoAd(adPosition)
        mAdPosition = adPosition
        adType = "reward"
        // The rewarded position is also kept in its own field, separate from the shared
        // mAdPosition.
        mRewardAdPosition = adPosition
        myRewardAd?.showAd(mActivity)
    }

    /**
     * Revenue is scaled by 1000 and rounded to a whole number, the unit of eas_ad_ecpm, so 0.0042
     * becomes 4 and anything below 0.0005 becomes 0.
     */
    private fun scaledRevenue(ad: MaxAd) = Math.round(ad.revenue * 1000).toInt()

    override fun onAdRevenuePaid(ad: MaxAd) {
        // Only the YFDataAgent event uses the thousandfold rounded value; Adjust below gets the
        // raw ad.revenue.
        val adRevenue = scaledRevenue(ad)
        LogUtils.d("${tag} onAdRevenuePaid ===> adRevenue:${adRevenue},revenue:${ad.revenue}")
        val eventMap: MutableMap<String, Any> = HashMap()
        eventMap["eas_ad_union_type"] = "max"
        eventMap["eas_ad_placement_id"] = mAdPosition
        eventMap["eas_ad_source_id"] = ad.networkPlacement
        eventMap["eas_ad_type"] = adType
        eventMap["eas_advertiser_type"] = ad.networkName//渠道
        eventMap["eas_ad_ecpm"] = adRevenue//价格
        eventMap["eas_ad_currency"] = "USD"//货币
        eventMap["eas_ad_duration"] = 0//视频时长
        // Always reported as true here, whatever event adEvent currently holds.
        eventMap["eas_ad_isplayover"] = true//视频是否创放完成
        eventMap["eas_ad_event"] = adEvent//广告事件
        // The map mixes String, Int and Boolean values, which is why it is typed as
        // MutableMap<String, Any>.
        YFDataAgent.trackEvents("eas_ad", eventMap)
        // The Adjust report uses ad.adUnitId and ad.placement from the callback, not the
        // mAdPosition field used for YFDataAgent.
        val revenue = AdjustAdRevenue("applovin_max_sdk")
        revenue.setRevenue(ad.revenue, "USD")
        revenue.setAdRevenueNetwork(ad.networkName)
        revenue.setAdRevenueUnit(ad.adUnitId)
        revenue.setAdRevenuePlacement(ad.placement)
        Adjust.trackAdRevenue(revenue)
    }

}
