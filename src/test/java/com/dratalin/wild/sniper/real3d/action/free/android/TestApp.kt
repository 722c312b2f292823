package com.dratalin.wild.sniper.real3d.action.free.android

import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.applovin.mediation.ads.MaxFullscreenAd
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.yifants.sdk.purchase.GoogleBillingUtil
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** Test helpers: the stand-ins' defaults, the start, and what the project logged or sent the game. */
object TestApp {
    const val SDK_TAG = "Android ===> SDK"

    /** Puts the stand-ins back to their defaults, lets [configure] set them, then starts the app. */
    fun startApp(configure: () -> Unit = {}): MainActivity {
        MaxFullscreenAd.failingLoads = 0
        MaxFullscreenAd.revenue = 0.0
        UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).apply {
            consentStatus = ConsentInformation.ConsentStatus.UNKNOWN
            isConsentFormAvailable = false
            error = null
        }
        GoogleBillingUtil.catalogue.clear()
        GoogleBillingUtil.owned.getValue(BillingClient.SkuType.INAPP).clear()
        GoogleBillingUtil.owned.getValue(BillingClient.SkuType.SUBS).clear()
        GoogleBillingUtil.payNext = false
        configure()
        return Start.start().get()
    }

    fun logged(tag: String = SDK_TAG): List<String> = ShadowLog.getLogsForTag(tag).map { it.msg }

    /** The messages the game received through method, in order. */
    fun sent(method: String): List<String> = logged("UnityPlayer")
        .filter { it.startsWith("UACommunication $method ") }
        .map { it.removePrefix("UACommunication $method ") }

    fun idle(seconds: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }
}
