/*
 * Forwards login results, already serialized as JSON strings, to Unity by sending them to the
 * UACommunication GameObject. Success goes to its LoginSuccessCallBack method and failure goes to
 * LoginFailCallBack.
 */
package syvitor.account

import syvitor.util.LogUtils

import com.unity3d.player.UnityPlayer

class AccountUACommunication {
    companion object {
        private const val tag = "=== AccountUACommunication === "

        /**
         * 登录成功数据传入 unity
         * 回传: channel , type , sdkId , token
         */
        fun onLoginSuccessCallBack(result: String) {
            LogUtils.d("${tag}onLoginSuccessCallBack ===> result:$result")
            // The receiving method on that GameObject gets the JSON string as its single argument.
            UnityPlayer.UnitySendMessage("UACommunication", "LoginSuccessCallBack", result)
        }

        /**
         * 登录失败数据传入 unity
         * 回传: code , errorMsg , channel
         */
        fun onLoginFailCallBack(result: String) {
            LogUtils.d("${tag}onLoginFailCallBack ===> result:$result")
            UnityPlayer.UnitySendMessage("UACommunication", "LoginFailCallBack", result)
        }
    }
}
