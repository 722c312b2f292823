/*
 * Tests AdManager's interstitial and rewarded ads against the MaxFullscreenAd class the tests
 * control. failingLoads and revenue on that class are reset by startApp before each test. Load
 * attempts are counted from "MaxAd" log lines, and ad states from the codes sent to the game. The
 * retry test traces timing by idling the main looper in one-second steps, so it pins down the
 * retry delays.
 */
package syvitor.ad

import com.applovin.mediation.ads.MaxFullscreenAd
import com.dratalin.wild.sniper.real3d.action.free.android.TestApp.idle
import com.dratalin.wild.sniper.real3d.action.free.android.TestApp.logged
import com.dratalin.wild.sniper.real3d.action.free.android.TestApp.sent
import com.dratalin.wild.sniper.real3d.action.free.android.TestApp.startApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private lateinit var ads: AdManager

    @Before
    fun start() {
        startApp()
        ads = AdManager.instance!!
    }

    /**
     * Counts every load request for the unit, retries included.
     */
    private fun loads(unitId: String) = logged("MaxAd").count { it.startsWith("loadAd ===> adUnitId:$unitId") }

    @Test
    fun interstitialShowsClosesAndLoadsTheNext() {
        // One load happens during startup.
        assertEquals(1, loads("YOUR_INTERSTITIAL_AD_UNIT_ID"))
        ads.showInterstitialAd("level_end")
        assertEquals(listOf("4", "9"), sent("InterstitialAdCallBackState"))
        // Closing the ad starts the next load.
        assertEquals(2, loads("YOUR_INTERSTITIAL_AD_UNIT_ID"))
        assertTrue(ads.isReady("InterstitialAd"))
    }

    @Test
    fun rewardedVideoShowsRewardsAndCloses() {
        ads.showRewardVideoAd("revive")
        assertEquals(listOf("4", "8", "9"), sent("RewardVideoAdCallBackState"))
        assertTrue(ads.isReady("RewardVideoAd"))
        // No banner is ever loaded here, so BannerAd is expected not to be ready.
        assertFalse(ads.isReady("BannerAd"))
    }

    @Test
    fun failedLoadsAreRetriedAfterGrowingDelaysAndASuccessResetsThem() {
        // The next two loads fail; the ad shown here is the one loaded at startup.
        MaxFullscreenAd.failingLoads = 2
        ads.showInterstitialAd("level_end")
        // Load 2 is the reload after the show, and it fails.
        assertEquals(2, loads("YOUR_INTERSTITIAL_AD_UNIT_ID"))
        assertFalse(ads.isReady("InterstitialAd"))
        idle(1)
        // One second is not enough for the first retry.
        assertEquals(2, loads("YOUR_INTERSTITIAL_AD_UNIT_ID"))
        idle(1)
        // Load 3, the first retry, came within 2 s and fails too.
        assertEquals(3, loads("YOUR_INTERSTITIAL_AD_UNIT_ID"))
        idle(3)
        // The second retry waits longer, over 3 s.
        assertEquals(3, loads("YOUR_INTERSTITIAL_AD_UNIT_ID"))
        idle(1)
        // Load 4 comes within 4 s of load 3 and succeeds.
        assertTrue(ads.isReady("InterstitialAd"))

        // After a success one failure waits only the first, short delay again: ready within 2 s,
        // not after 1 s, so the success reset the backoff.
        MaxFullscreenAd.failingLoads = 1
        ads.showInterstitialAd("level_end")
        idle(1)
        assertFalse(ads.isReady("InterstitialAd"))
        idle(1)
        assertTrue(ads.isReady("InterstitialAd"))
    }

    @Test
    fun aFailedDisplayReloadsAndTellsTheGame() {
        // The first show uses the startup ad and its reload fails, so the second show finds
        // nothing loaded.
        MaxFullscreenAd.failingLoads = 1
        ads.showRewardVideoAd("revive")
        ads.showRewardVideoAd("revive")
        // "5" comes from that second, failed show, and its reload is expected to succeed at once.
        assertEquals(listOf("4", "8", "9", "5"), sent("RewardVideoAdCallBackState"))
        assertTrue(ads.isReady("RewardVideoAd"))
    }

    @Test
    fun eachAdEventAndPaidImpressionGoesToAnalytics() {
        // Makes each shown ad report a paid impression of 0.0042 USD.
        MaxFullscreenAd.revenue = 0.0042
        ads.showInterstitialAd("level_end")

        val yf = logged("YFDataAgent")
        assertTrue(yf.contains("trackAdShowEvent ===> max,level_end,placement,interstitial,AppLovin,4,USD,{}"))
        assertTrue(yf.contains("trackAdPlayEndEvent ===> max,level_end,placement,interstitial,AppLovin,4,USD,0,true,{}"))
        val easAd = JSONObject(yf.single { it.startsWith("trackEvents ===> eas_ad,") }.substringAfter("eas_ad,"))
        // The test expects an ecpm of 4 for this revenue, as in the YFDataAgent lines above.
        assertEquals(4, easAd.getInt("eas_ad_ecpm"))
        assertEquals("level_end", easAd.getString("eas_ad_placement_id"))
        // The Adjust revenue line is expected to end with an empty placement.
        assertEquals(
            "trackAdRevenue ===> source:applovin_max_sdk,revenue:0.0042,currency:USD,network:AppLovin," +
                "unit:YOUR_INTERSTITIAL_AD_UNIT_ID,placement:",
            logged("Adjust").last()
        )
    }
}
