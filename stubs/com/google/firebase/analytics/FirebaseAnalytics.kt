// Stand-in for Firebase Analytics: records (logs) each event.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics {
    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "logEvent ===> name:$name,params:$params")
    }
}
