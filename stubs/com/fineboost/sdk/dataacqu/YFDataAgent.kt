// Stand-in for YF data (YFDataAgent): records (logs) each init, event, user property and ad event
// with all its values; init reports success.
package com.fineboost.sdk.dataacqu

import android.content.Context
import android.util.Log
import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack
import org.json.JSONObject

object YFDataAgent {

    private fun record(method: String, vararg values: Any?) {
        Log.i("YFDataAgent", "$method ===> " + values.joinToString(","))
    }

    @JvmStatic
    fun setLogSwitch(enable: Boolean) = record("setLogSwitch", enable)

    @JvmStatic
    fun init(context: Context, callBack: AcquInitCallBack) {
        record("init", context.packageName)
        callBack.onInitSuccess()
    }

    @JvmStatic
    fun trackEvents(eventId: String, properties: Map<String, Any>) = record("trackEvents", eventId, JSONObject(properties))

    @JvmStatic
    fun trackEvents(eventId: String, properties: String) = record("trackEvents", eventId, properties)

    @JvmStatic
    fun trackUserSetOnce(properties: String) = record("trackUserSetOnce", properties)

    @JvmStatic
    fun trackUserSet(properties: String) = record("trackUserSet", properties)

    @JvmStatic
    fun trackUserAdd(properties: String) = record("trackUserAdd", properties)

    @JvmStatic
    fun trackAdLoadEvent(platformName: String, placementId: String, sourceId: String, adType: String,
                         advertiserType: String, properties: JSONObject) =
        record("trackAdLoadEvent", platformName, placementId, sourceId, adType, advertiserType, properties)

    @JvmStatic
    fun trackAdShowEvent(platformName: String, placementId: String, sourceId: String, adType: String,
                         advertiserType: String, revenue: Int, currency: String, properties: JSONObject) =
        record("trackAdShowEvent", platformName, placementId, sourceId, adType, advertiserType, revenue, currency, properties)

    @JvmStatic
    fun trackAdClickEvent(platformName: String, placementId: String, sourceId: String, adType: String,
                          advertiserType: String, revenue: Int, currency: String, properties: JSONObject) =
        record("trackAdClickEvent", platformName, placementId, sourceId, adType, advertiserType, revenue, currency, properties)

    @JvmStatic
    fun trackAdPlayStartEvent(platformName: String, placementId: String, sourceId: String, adType: String,
                              advertiserType: String, revenue: Int, currency: String, properties: JSONObject) =
        record("trackAdPlayStartEvent", platformName, placementId, sourceId, adType, advertiserType, revenue, currency, properties)

    @JvmStatic
    fun trackAdPlayEndEvent(platformName: String, placementId: String, sourceId: String, adType: String,
                            advertiserType: String, revenue: Int, currency: String, adDuration: Int,
                            isPlayOver: Boolean, properties: JSONObject) =
        record("trackAdPlayEndEvent", platformName, placementId, sourceId, adType, advertiserType, revenue, currency, adDuration, isPlayOver, properties)
}
