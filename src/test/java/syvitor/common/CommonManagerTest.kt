/*
 * Tests CommonManager's consent revocation, EU lookup, store link, review request and log switch
 * on a freshly started app. The EU lookup runs off the main thread against a local HTTP server.
 * Its test must therefore both idle the main looper and sleep while waiting for log lines.
 */
package syvitor.common

import android.content.Intent
import android.content.pm.PackageInfo
import com.dratalin.wild.sniper.real3d.action.free.android.MainActivity
import com.dratalin.wild.sniper.real3d.action.free.android.TestApp.idle
import com.dratalin.wild.sniper.real3d.action.free.android.TestApp.logged
import com.dratalin.wild.sniper.real3d.action.free.android.TestApp.startApp
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import syvitor.util.IPSeekerUtils
import java.net.InetSocketAddress
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class CommonManagerTest {
    private lateinit var activity: MainActivity
    private lateinit var common: CommonManager

    @Before
    fun start() {
        activity = startApp()
        common = CommonManager.Instance!!
    }

    /**
     * Polls up to 100 times, idling the main looper and then sleeping 50 ms, so about 5 s at most;
     * on timeout it returns quietly and the following assertion reports the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun revocationShowsThePrivacyOptionsFormOnTheUiThreadAndLogsAnError() {
        // Called from another thread and joined; no form is shown until the main looper runs, so
        // the form is posted to the UI thread.
        thread { common.revocationUMP() }.join()
        assertTrue(logged("UMP").none { it.startsWith("showPrivacyOptionsForm") })
        idle()
        assertTrue(logged("UMP").contains("showPrivacyOptionsForm ===> mainThread:true"))

        // With an error set on the consent object, revocation is expected to log the code and
        // message.
        UserMessagingPlatform.getConsentInformation(activity).error = FormError(3, "no form")
        common.revocationUMP()
        assertTrue(logged().contains("=== UMPManager === revocation ===> {errorCode:3,errorMsg:no form}"))
    }

    @Test
    fun isEULooksTheCountryUpAndLogsWhetherItIsInTheList() {
        // One answer per isEU call, in order: an in-list country, an out-of-list one, then an
        // empty body.
        val answers = ArrayDeque(listOf("""{"countryCode":"FR","region":"IDF"}""", """{"countryCode":"US","region":"CA"}""", ""))
        // Port 0 lets the system pick a free port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/json") { exchange ->
            val body = answers.removeFirst().toByteArray()
            // A length of -1 tells HttpServer there is no body, so the third answer is empty.
            exchange.sendResponseHeaders(200, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            // Sends the location lookup to this server.
            IPSeekerUtils.ipLocationUrl = "http://127.0.0.1:${server.address.port}/json"
            val isEU = { logged().filter { it.startsWith("=== CommonManager === isEU") } }
            common.isEU()
            // Each call waits for its own log line before the next call, so answers and calls stay
            // paired.
            waitFor { isEU().size == 1 }
            common.isEU()
            waitFor { isEU().size == 2 }
            common.isEU()
            // The empty body is expected to end in a JSONException and no isEU line.
            waitFor { logged().any { it.contains("ipLocation ===> JSONException") } }
            // Extra idling gives any late line a chance to appear before asserting that exactly
            // two were logged.
            repeat(10) { idle(); Thread.sleep(20) }
            assertEquals(
                listOf(
                    "=== CommonManager === isEU ===> countryCode:{countryCode:FR,region:IDF,isContain:true}",
                    "=== CommonManager === isEU ===> countryCode:{countryCode:US,region:CA,isContain:false}"
                ),
                isEU()
            )
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun jumpStoreOpensThePlayStoreAppOrElseThePlayWebPage() {
        // With no Play Store package installed, the store page opens in the browser as a new task.
        common.jumpStore()
        val web = shadowOf(activity).nextStartedActivity
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}", web.dataString)
        assertTrue(web.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // Once com.android.vending is installed, a market URI aimed at that package is expected.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        common.jumpStore()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals("market://details?id=${activity.packageName}", store.dataString)
        assertEquals("com.android.vending", store.`package`)
        assertTrue(store.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun aFailedReviewRequestIsLoggedWithItsErrorCode() {
        // Under Robolectric the review request is expected to fail and log error code -1.
        common.review()
        idle()
        assertTrue(logged().any { it.startsWith("=== CommonManager ===review === requestReviewFlow ===> reviewError:{errorCode:-1,") })
    }

    @Test
    fun isLogTellsWhetherDebugLoggingIsOn() {
        // startApp leaves debug mode on, as AppStartTest also checks.
        assertTrue(common.isLog())
    }
}
