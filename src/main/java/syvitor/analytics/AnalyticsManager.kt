/*
 * Routes analytics calls to one of three backends, chosen by a type string. Construction creates
 * one Adjust wrapper, one YF wrapper and one Firebase wrapper. initAnalytics must run before any
 * Firebase event. Each method compares analyticsType with the constants and calls only the
 * backends that method supports. Any other value, including a backend the method does not support,
 * is ignored without error.
 */
package syvitor.analytics

import androidx.appcompat.app.AppCompatActivity

class AnalyticsManager(private val activity:AppCompatActivity) {

    companion object{
        const val ADJUST = "Adjust"
        const val YF_DATA = "YFData"
        private const val FIRE_BASE = "Firebase"
        var Instance:AnalyticsManager?=null
    }
    private var  myAnalyticsAdjust:AnalyticsAdjust? = null
    private var  myAnalyticsYF:AnalyticsYF? = null
    private var  myAnalyticsFirebase:AnalyticsFirebase? = null
    init {
        if (myAnalyticsAdjust == null){
            myAnalyticsAdjust = AnalyticsAdjust()
        }
        if (myAnalyticsYF == null){
            myAnalyticsYF = AnalyticsYF()
        }
        if (myAnalyticsFirebase == null){
            myAnalyticsFirebase = AnalyticsFirebase()
        }
    }
    fun initAnalytics(){
        myAnalyticsFirebase!!.initFirebase(activity)
    }
    /**
     * Accepts Adjust or "Firebase". The Firebase constant is private, so outside callers must pass
     * the literal string.
     */
    fun onEvent(eventId:String,analyticsType:String){
        if (analyticsType == ADJUST){
            myAnalyticsAdjust!!.onEvent(eventId)
        } else if (analyticsType == FIRE_BASE){
            myAnalyticsFirebase!!.onEvent(eventId)
        }
    }
    /**
     * With event data, only Adjust and YFData are served, so onEvent("e", "{}", "Firebase") does
     * nothing.
     */
    fun onEvent(eventId:String,eventData:String,analyticsType:String){
        if (analyticsType == ADJUST){
            myAnalyticsAdjust!!.onEvent(eventId,eventData)
        } else if (analyticsType == YF_DATA){
            myAnalyticsYF!!.onEvent(eventId,eventData)
        }
    }
    /**
     * Ad revenue goes to Adjust only. Revenue is a Double here, unlike the Int taken by
     * onTrackAdEvent.
     */
    fun onAdRevenue(eventId: String,revenue: Double,networkName:String,adUnitId:String,placement:String,analyticsType:String){
        if (analyticsType == ADJUST){
            myAnalyticsAdjust!!.onAdRevenue(eventId,revenue,networkName,adUnitId,placement)
        }
    }
    /**
     * This method and the two after it pass eventData straight through to YF, and only when the
     * type is YF_DATA.
     */
    fun onTrackUserSetOnce(eventData:String,analyticsType:String){
        if (analyticsType == YF_DATA){
            myAnalyticsYF!!.onTrackUserSetOnce(eventData)
        }
    }
    fun onTrackUserSet(eventData:String,analyticsType:String){
        if (analyticsType == YF_DATA){
            myAnalyticsYF!!.onTrackUserSet(eventData)
        }
    }
    fun onTrackUserAdd(eventData:String,analyticsType:String){
        if (analyticsType == YF_DATA){
            myAnalyticsYF!!.onTrackUserAdd(eventData)
        }
    }
    /**
     * @param platformName 广告平台的名称
     * @param placementId 广告位的名称
     * @param sourceId 广告 Unit id 或者 appid
     * @param adType 广告的展示类型，全屏视频 插屏等
     * @param advertiserType 广告的主体id
     * @param revenue 广告价值
     * @param currency 货币类型
     * @param adDuration 广告播放时长
     * @param isPlayOver 是否播放完成
     * @param adEvent  展示事件类型：playStart、playEnd、load、show、click
     * */
    fun onTrackAdEvent(platformName:String,placementId:String,sourceId:String,adType:String,
                       advertiserType:String,revenue:Int,currency:String,adDuration:Int,isPlayOver:Boolean,adEvent:String,analyticsType:String){
        // adEvent picks the YF tracking call. AnalyticsYF.onTrackAdEvent decides which fields each
        // event type uses.
        if (analyticsType == YF_DATA){
            myAnalyticsYF!!.onTrackAdEvent(platformName,placementId,sourceId,adType,
                advertiserType,revenue,currency,adDuration,isPlayOver,adEvent)
        }
    }
}
