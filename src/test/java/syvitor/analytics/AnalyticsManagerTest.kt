/*
 * Sends one call per backend to AnalyticsManager and checks which log tag each lands under, and
 * that unknown kinds send nothing. Startup already logs under Adjust and YFDataAgent, so their
 * line counts are taken first and dropped afterwards. The Firebase log is compared whole, so the
 * test expects startup to log nothing under that tag.
 */
package syvitor.analytics

import com.dratalin.wild.sniper.real3d.action.free.android.TestApp.logged
import com.dratalin.wild.sniper.real3d.action.free.android.TestApp.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsManagerTest {

    @Test
    fun eachCallGoesToItsBackendAndAnUnknownTypeIsIgnored() {
        startApp()
        val analytics = AnalyticsManager.Instance!!
        // Pair of log sizes before the calls: Adjust first, YFDataAgent second.
        val before = logged("Adjust").size to logged("YFDataAgent").size
        analytics.onEvent("level_start", "Adjust")
        analytics.onEvent("level_start", "Firebase")
        analytics.onEvent("level_end", """{"level":3}""", "YFData")
        analytics.onAdRevenue("ad_revenue", 0.5, "AppLovin", "unit", "home", "Adjust")
        analytics.onTrackUserSetOnce("""{"first":1}""", "YFData")
        analytics.onTrackUserSet("""{"vip":true}""", "YFData")
        analytics.onTrackUserAdd("""{"coins":5}""", "YFData")
        // A "click" event is logged as trackAdClickEvent without the 0 and false arguments; the
        // "unknown" type on the next line logs nothing.
        analytics.onTrackAdEvent("max", "home", "src", "reward", "AppLovin", 4, "USD", 0, false, "click", "YFData")
        analytics.onTrackAdEvent("max", "home", "src", "reward", "AppLovin", 4, "USD", 0, false, "unknown", "YFData")
        analytics.onEvent("level_start", "Other")
        analytics.onEvent("level_end", "{}", "Firebase")

        assertEquals(
            listOf(
                "trackEvent ===> eventToken:level_start,callbackParameters:{}",
                "trackAdRevenue ===> source:ad_revenue,revenue:0.5,currency:USD,network:AppLovin,unit:unit,placement:home"
            ),
            logged("Adjust").drop(before.first)
        )
        assertEquals(listOf("logEvent ===> name:level_start,params:Bundle[{}]"), logged("FirebaseAnalytics"))
        assertEquals(
            listOf(
                """trackEvents ===> level_end,{"level":3}""",
                """trackUserSetOnce ===> {"first":1}""",
                """trackUserSet ===> {"vip":true}""",
                """trackUserAdd ===> {"coins":5}""",
                "trackAdClickEvent ===> max,home,src,reward,AppLovin,4,USD,{}"
            ),
            logged("YFDataAgent").drop(before.second)
        )
    }

    @Test
    fun anAdjustEventWithDataCarriesItsPairs() {
        startApp()
        AnalyticsManager.Instance!!.onEvent("purchase", """{"item":"sword","count":2}""", "Adjust")
        // The JSON object's pairs are expected as callback parameters, in their original order.
        assertTrue(logged("Adjust").last().endsWith("eventToken:purchase,callbackParameters:{item=sword, count=2}"))
    }
}
