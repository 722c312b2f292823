// Stand-in for SafeDK's Logger: logs.
package com.safedk.android.utils

import android.util.Log

object Logger {
    @JvmStatic
    fun d(msg: String) {
        Log.d("SafeDK", msg)
    }
}
