// Stand-in for Unity's UnityPlayer: UnitySendMessage stands for the game receiving a message and logs it.
package com.unity3d.player

import android.util.Log

class UnityPlayer {
    companion object {
        @JvmStatic
        fun UnitySendMessage(gameObject: String, methodName: String, message: String?) {
            Log.i("UnityPlayer", "$gameObject $methodName $message")
        }
    }
}
