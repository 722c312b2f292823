/*
 * Starts the whole app under Robolectric and checks what startup leaves behind, mostly through log
 * lines. It checks debug mode, the manager singletons, the consent request, ad readiness, billing
 * setup and the notification-permission request. startApp resets the consent and permission state
 * to defaults before running each test's configure lambda. That lambda is therefore the only place
 * a test can set up consent or permission conditions before the app reads them.
 */
package com.dratalin.wild.sniper.real3d.action.free.android

import android.Manifest
import android.content.pm.PackageManager
import com.dratalin.wild.sniper.real3d.action.free.android.TestApp.logged
import com.dratalin.wild.sniper.real3d.action.free.android.TestApp.startApp
import com.google.android.ump.ConsentInformation.ConsentStatus
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import syvitor.account.AccountManager
import syvitor.ad.AdManager
import syvitor.analytics.AnalyticsManager
import syvitor.common.CommonManager
import syvitor.iap.IAPManager
import syvitor.util.LogUtils

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Fetched for the same application the app runs in; the tests write it in configure lambdas
     * and read it after startup, so they rely on it being the object the app's consent flow uses.
     */
    private val consent = UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication())

    @Test
    fun startReadsDebugRegistersManagersRequestsConsentLoadsAdsAndSetsUpBilling() {
        // The singletons are nulled first so the assertNotNull checks below prove this start
        // created them, not an earlier test in the same process.
        CommonManager.Instance = null
        AdManager.instance = null
        AnalyticsManager.Instance = null
        startApp()

        assertTrue(LogUtils.isDebug)
        // single() throws unless exactly one Adjust message was logged, so this also checks that
        // Adjust is set up only once.
        assertTrue(logged("Adjust").single().contains("environment:sandbox"))
        assertTrue(logged().contains("onInitSuccess(YF) ===> "))
        assertNotNull(CommonManager.Instance)
        assertNotNull(AnalyticsManager.Instance)
        assertNotNull(AccountManager.Instance)
        assertNotNull(IAPManager.Instance)
        // With the default UNKNOWN status and no form available, the consent request is the only
        // UMP line expected.
        assertTrue(logged("UMP").single().startsWith("requestConsentInfoUpdate"))
        assertTrue(AdManager.instance!!.isReady("InterstitialAd"))
        assertTrue(AdManager.instance!!.isReady("RewardVideoAd"))
        assertTrue(logged().contains("=== IAP === YF === onSetupSuccess ===>"))
    }

    @Test
    fun requiredConsentWithAFormShowsItAndConsentIsObtained() {
        startApp {
            // REQUIRED with a form available should make the app load and show the form, and the
            // form flow is expected to leave the status OBTAINED.
            consent.consentStatus = ConsentStatus.REQUIRED
            consent.isConsentFormAvailable = true
        }
        assertTrue(logged("UMP").any { it.startsWith("loadAndShowConsentFormIfRequired") })
        assertEquals(ConsentStatus.OBTAINED, consent.consentStatus)
    }

    @Test
    fun consentNotRequiredShowsNoForm() {
        startApp {
            consent.consentStatus = ConsentStatus.NOT_REQUIRED
            consent.isConsentFormAvailable = true
        }
        // The log carries the numeric status the test set; the assertion after it checks that no
        // form was loaded and shown for that status.
        assertTrue(logged().contains("=== UMPManager === loadForm ===> mConsentStatus:1"))
        assertFalse(logged("UMP").any { it.startsWith("loadAndShowConsentFormIfRequired") })
        assertEquals(ConsentStatus.NOT_REQUIRED, consent.consentStatus)
    }

    @Test
    fun aFailedConsentUpdateIsLogged() {
        // Setting an error makes the consent update fail; the app is expected to log its code and
        // message as one object.
        startApp { consent.error = FormError(1, "internal error") }
        assertTrue(logged().contains("=== UMPManager === requestUMP === requestConsentError ===> {code:1,message:internal error}"))
    }

    @Test
    fun notificationPermissionIsRequestedAndTheAnswerLogged() {
        val activity = startApp()
        // The permission request the activity made during startup, with the code needed to answer
        // it.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions.single())

        // Granted before the answer is delivered, so any later check by the app also sees the
        // permission as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Robolectric shows no permission dialog, so the answer is delivered to the activity by
        // hand.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(logged().contains("notificationPermission ===> 通知权限允许"))
    }

    @Test
    fun aGrantedNotificationPermissionIsNotAskedAgain() {
        val activity = startApp {
            // Granting before startup should stop the app from asking at all, which the assertNull
            // below checks.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        }
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertTrue(logged().contains("notificationPermission ===> 通知权限已申请"))
    }
}
