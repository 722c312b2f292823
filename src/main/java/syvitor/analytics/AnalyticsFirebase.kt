/*
 * Wraps Firebase Analytics. initFirebase caches the analytics instance once, and onEvent then logs
 * events by name with an empty parameter bundle.
 */
package syvitor.analytics

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import syvitor.util.LogUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class AnalyticsFirebase {

    private var myFirebaseAnalytics:FirebaseAnalytics?=null
     fun initFirebase(activity:AppCompatActivity){
        if (myFirebaseAnalytics == null){
            myFirebaseAnalytics = Firebase.analytics
        }
    }
    fun onEvent(eventId:String){
        LogUtils.d("=== AnalyticsFirebase === onEvent ===> eventId:${eventId}")
        // This throws if initFirebase has not run first, because the cached instance is still
        // null.
        myFirebaseAnalytics!!.logEvent(eventId, Bundle())
    }
}
