/*
 * Base ad controller: subclasses override the open load, show and readiness methods, and call the
 * final callbacks as their ad SDK reports events. A load failure schedules a retry of the matching
 * load method on the main thread after an exponentially growing delay. A load success resets that
 * counter and cancels any pending retry. Display, close, completion and reward events go to Unity
 * through AdUACommunication, and a close or display failure also starts loading the next ad.
 * Rewarded and interstitial ads keep separate handlers and counters, so their retries never affect
 * each other.
 */
package syvitor.ad

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

open class AdControllerBase {
    /**
     * Created lazily on the first interstitial load failure and dropped on success; the runnables
     * posted to it are the pending interstitial retries.
     */
    private var myInterstitialHandle: Handler? = null
    private var myRewardedHandle: Handler? = null
    /**
     * Counts consecutive rewarded load failures. It is a Double so it feeds min and pow directly,
     * and it is reset to 0 on success.
     */
    private var rewardedRetryAttempt: Double = 0.0
    private var interstitialRetryAttempt: Double = 0.0

    /**
     * ─────────────────────────────────────────────────────────────────
     * 广告加载操作 S
     * ─────────────────────────────────────────────────────────────────
     */

    /**
     * ------------ 初始化广告 ------------
     */
    open fun initAd() {}

    /**
     * ------------ 加载激励视频广告 ------------
     */
    open fun loadRewardVideoAd() {}

    /**
     * ------------ 加载插屏广告 ------------
     */
    open fun loadInterstitialAd() {}
    /**
     * ─────────────────────────────────────────────────────────────────
     * 广告加载操作 E
     * ─────────────────────────────────────────────────────────────────
     */

    open fun isReady(adType: String): Boolean {
        // The base answer is always false; a subclass must override this for either adType
        // constant below to report ready.
        return false
    }

    open fun showRewardVideoAd(adPosition: String = "") {}

    open fun showInterstitialAd(adPosition: String = "") {}


    /**
     * ─────────────────────────────────────────────────────────────────
     * 广告加载成功和加载失败回调 S
     * ─────────────────────────────────────────────────────────────────
     */

    /**
     * ------------ 激励视频加载成功回调 ------------
     */
    fun onRewardVideoAdLoadSucceed() {
        rewardedRetryAttempt = 0.0
        if (myRewardedHandle != null) {
            // Removing every callback and message stops retries queued by earlier failures, so an
            // ad that has loaded is not loaded again. The handler is then nulled, so the next
            // failure creates a fresh one.
            myRewardedHandle!!.removeCallbacksAndMessages(null)
            myRewardedHandle = null
        }
    }

    /**
     * ------------ 激励视频加载失败回调 ------------
     */
    fun onRewardVideoAdLoadFailed() {
        // 指数增长重试延迟（最多到64秒）
        rewardedRetryAttempt++
        val retryDelay: Long = TimeUnit.SECONDS.toMillis(
            2.0.pow(min(6.0, rewardedRetryAttempt)).toLong()
        )

        // 检查Handler是否已创建
        if (myRewardedHandle == null) {
            // Bound to the main looper, so loadRewardVideoAd runs on the UI thread whichever
            // thread reported the failure.
            myRewardedHandle = Handler(Looper.getMainLooper())
        }

        // 安全调用方法
        myRewardedHandle?.postDelayed({
            // Worked delays: the first failure gives 2^1 = 2 s (2000 ms) and the third gives 8 s.
            // The sixth and every later failure stay at 2^6 = 64 s. Each failure posts its own
            // retry without removing earlier ones.
            loadRewardVideoAd()
        }, retryDelay)
    }
    /**
     * ------------ 插屏广告加载成功回调 ------------
     */
    fun onInterstitialAdLoadSucceed() {
        interstitialRetryAttempt = 0.0
        if (myInterstitialHandle != null) {
            myInterstitialHandle!!.removeCallbacksAndMessages(null)
            myInterstitialHandle = null
        }
    }

    /**
     * ------------ 插屏广告加载失败回调 ------------
     */
    fun onInterstitialAdLoadFailed() {
        // 指数增长重试延迟（最多到64秒）
        interstitialRetryAttempt++
        val retryDelay: Long = TimeUnit.SECONDS.toMillis(
            2.0.pow(min(6.0, interstitialRetryAttempt)).toLong()
        )

        // 检查Handler是否已创建
        if (myInterstitialHandle == null) {
            // Same scheme as the rewarded path but with its own counter, so interstitial failures
            // do not lengthen rewarded delays.
            myInterstitialHandle = Handler(Looper.getMainLooper())
        }

        // 安全调用方法
        myInterstitialHandle?.postDelayed({
            loadInterstitialAd()
        }, retryDelay)
    }
    /**
     * ─────────────────────────────────────────────────────────────────
     * 广告加载成功和加载失败回调 E
     * ─────────────────────────────────────────────────────────────────
     */


    /**
     * ─────────────────────────────────────────────────────────────────
     * 广告回调 S
     * ─────────────────────────────────────────────────────────────────
     */

    /**
     * ------------ 激励视频广告开始播放 ------------
     */
    fun onRewardVideoAdStart() {
    }

    /**
     * ------------ 激励视频广告展示 ------------
     */
    fun onRewardVideoAdDisplay() {
        // The value sent is the enum constant's ordinal, so reordering AdCallBackState changes the
        // numbers Unity receives.
        AdUACommunication.rewardVideoAdCallBackState(AdCallBackState.Display.ordinal)
    }

    /**
     * ------------ 展示激励视频广告失败 ------------
     */
    fun onRewardVideoAdDisplayFailed() {
        // 重新加载广告
        loadRewardVideoAd()
        // The reload starts before Unity is told of the failure.
        AdUACommunication.rewardVideoAdCallBackState(AdCallBackState.DisplayFailed.ordinal)
    }

    /**
     * ------------ 激励视频广告关闭 ------------
     */
    fun onRewardVideoAdClose() {
        // The next rewarded ad starts loading as soon as this one is dismissed.
        loadRewardVideoAd()
        AdUACommunication.rewardVideoAdCallBackState(AdCallBackState.Close.ordinal)
    }

    /**
     * ------------ 点击激励视频广告 ------------
     */
    fun onRewardVideoAdClick() {
    }

    /**
     * ------------ 激励视频广告播放完成 ------------
     */
    fun onRewardVideoAdCompleted() {
        AdUACommunication.rewardVideoAdCallBackState(AdCallBackState.Completed.ordinal)
    }

    /**
     * ------------ 用户获得奖励 ------------
     */
    fun onUserReward() {
        // 获取奖励
        AdUACommunication.rewardVideoAdCallBackState(AdCallBackState.Rewarded.ordinal)
    }

    /**
     * ------------ 插页式广告展示 ------------
     */
    fun onInterstitialAdDisplay() {
        AdUACommunication.interstitialAdCallBackState(AdCallBackState.Display.ordinal)
    }

    /**
     * ------------ 展示插页式广告失败 ------------
     */
    fun onInterstitialAdDisplayFailed() {
        // 重新加载广告
        loadInterstitialAd()
        AdUACommunication.interstitialAdCallBackState(AdCallBackState.DisplayFailed.ordinal)
    }

    /**
     * ------------ 插页式广告关闭 ------------
     */
    fun onInterstitialAdClose() {
        // Same reload-then-notify order as the rewarded close.
        loadInterstitialAd()
        AdUACommunication.interstitialAdCallBackState(AdCallBackState.Close.ordinal)
    }

    /**
     * ------------ 点击插页式广告 ------------
     */
    fun onInterstitialAdClick() {
    }
    /**
     * ─────────────────────────────────────────────────────────────────
     * 广告回调 E
     * ─────────────────────────────────────────────────────────────────
     */

    companion object {
        //广告类型
        const val REWARDED_VIDEO_AD = "RewardVideoAd"
        /**
         * Type keys for isReady; nothing in this class reads them.
         */
        const val INTERSTITIAL_AD = "InterstitialAd"    //插屏广告
    }
}
