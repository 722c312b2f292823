/*
 * Forwards analytics calls to the Adjust SDK and writes each one to the debug log first. A plain
 * event is sent by id alone. The keyed variant parses a JSON string into callback parameters. Ad
 * revenue is sent with its network, unit and placement.
 */
package syvitor.analytics

import syvitor.util.LogUtils
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustEvent
import org.json.JSONObject

class AnalyticsAdjust {

    fun onEvent(eventId:String){
        LogUtils.d("=== AnalyticsAdjust === onEvent ===> eventId:${eventId}")
        Adjust.trackEvent(AdjustEvent(eventId))
    }

    /**
     * eventData is a JSON object; each of its pairs is attached as a callback parameter.
     */
    fun onEvent(eventId:String,eventData:String){
        LogUtils.d("=== AnalyticsAdjust === onEvent ===> eventId:${eventId},eventData:${eventData}")
        val adjustEvent = AdjustEvent(eventId)
        // Parsing throws if eventData is not a JSON object, so nothing is tracked for malformed
        // input. For example, {"level":"3"} adds one parameter, level=3.
        val data = JSONObject(eventData)
        data.keys().forEach { adjustEvent.addCallbackParameter(it, data.getString(it)) }
        Adjust.trackEvent(adjustEvent)
    }
    fun onAdRevenue(eventId: String,revenue: Double,networkName:String,adUnitId:String,placement:String){
        LogUtils.d("=== AnalyticsAdjust === onAdRevenue ===> eventId:${eventId},revenue:${revenue}" +
            ",networkName:${networkName},adUnitId:${adUnitId},placement:${placement}")
        val adjustAdRevenue = AdjustAdRevenue(eventId)
        // The currency is fixed to USD, so the revenue passed in must already be a USD amount.
        adjustAdRevenue.setRevenue(revenue,"USD")
        adjustAdRevenue.setAdRevenueNetwork(networkName)
        adjustAdRevenue.setAdRevenueUnit(adUnitId)
        adjustAdRevenue.setAdRevenuePlacement(placement)
        Adjust.trackAdRevenue(adjustAdRevenue)
    }
}
