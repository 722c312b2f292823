// Stand-in for AppLovin MAX's ad, error, reward and listener types.
package com.applovin.mediation

class MaxAd(
    val adUnitId: String,
    val networkName: String,
    val networkPlacement: String,
    val placement: String,
    val revenue: Double
)

class MaxError(val code: Int, val message: String) {
    override fun toString() = "MaxError{code=$code, message=$message}"
}

/**
 * This MaxReward carries no label or amount, unlike MAX's, which has both.
 */
class MaxReward

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}

interface MaxRewardedAdListener : MaxAdListener {
    fun onUserRewarded(ad: MaxAd, reward: MaxReward)
}

interface MaxAdRevenueListener {
    fun onAdRevenuePaid(ad: MaxAd)
}
