/*
 * Passes events, user properties and ad lifecycle events to YFDataAgent, writing each one to the
 * debug log with a shared prefix. Event data and user-property data go through unchanged as
 * strings. Ad events are sent by name to the matching agent call.
 */
package syvitor.analytics

import syvitor.util.LogUtils
import com.fineboost.sdk.dataacqu.YFDataAgent
import org.json.JSONObject

class AnalyticsYF {
    /**
     * Prefix for every log line from this class.
     */
    private val tag = "=== AnalyticsYF ==="
    fun onEvent(eventId:String,eventData:String){
        LogUtils.d("$tag onEvent ===> eventId:${eventId},eventData:${eventData}")
        YFDataAgent.trackEvents(eventId,eventData)
    }
    fun onTrackUserSetOnce(eventData:String){
        LogUtils.d("$tag onTrackUserSetOnce ===> eventData:${eventData}")
        YFDataAgent.trackUserSetOnce(eventData)
    }
    fun onTrackUserSet(eventData:String){
        LogUtils.d("$tag onTrackUserSet ===> eventData:${eventData}")
        YFDataAgent.trackUserSet(eventData)
    }
    fun onTrackUserAdd(eventData:String){
        LogUtils.d("$tag onTrackUserAdd ===> eventData:${eventData}")
        YFDataAgent.trackUserAdd(eventData)
    }
    fun onTrackAdEvent(platformName:String,placementId:String,sourceId:String,adType:String,
                               advertiserType:String,revenue:Int,currency:String,adDuration:Int,isPlayOver:Boolean,adEvent:String){
        // An adEvent other than playEnd, playStart, load, show or click matches no branch and is
        // dropped silently. Every branch passes an empty JSONObject as the last argument.
        when(adEvent){
            "playEnd" -> {
                // Only playEnd sends adDuration and isPlayOver; the other branches leave them out.
                YFDataAgent.trackAdPlayEndEvent(platformName,placementId,sourceId,adType,advertiserType,
                    revenue,currency,adDuration,isPlayOver, JSONObject())
            }
            "playStart" -> {
                YFDataAgent.trackAdPlayStartEvent(platformName,placementId,sourceId,adType,advertiserType,
                    revenue,currency, JSONObject())
            }
            "load" -> {
                // Load is sent without revenue or currency.
                YFDataAgent.trackAdLoadEvent(platformName,placementId,sourceId,adType,advertiserType, JSONObject())
            }
            "show" -> {
                YFDataAgent.trackAdShowEvent(platformName,placementId,sourceId,adType,advertiserType,
                    revenue,currency, JSONObject())
            }
            "click" -> {
                YFDataAgent.trackAdClickEvent(platformName,placementId,sourceId,adType,advertiserType,
                    revenue,currency, JSONObject())
            }
        }
    }

}
