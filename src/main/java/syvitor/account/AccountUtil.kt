package syvitor.account

import org.json.JSONException
import org.json.JSONObject

class AccountUtil {

    companion object {


        /**
         * 登录成功后 拼接的结果封装
         *
         * @param channel 通道
         * @param type 通道 名称
         * @param sdkId sdk id
         * @param token token id
         */
        fun loginSuccessCallBackResult(channel: Int, type: String?, sdkId: String?, token: String?) {
            val json = JSONObject()
            try {
                // Example: {"channel":4,"type":"facebook","sdkId":"…","token":"…"}. org.json drops
                // a key whose value is null.
                json.put("channel", channel)
                json.put("type", type)
                json.put("sdkId", sdkId)
                json.put("token", token)
            } catch (e: JSONException) {
                // A failed put skips the rest, but the partial object is still sent.
                e.printStackTrace()
            }
            val result = json.toString()
            AccountUACommunication.onLoginSuccessCallBack(result)
        }

        /**
         * 登录失败
         *
         * @param code  错误码
         * @param errorMsg  错误信息
         * @param type  通道
         */
        fun loginFailCallBackResult(code: Int, errorMsg: String?, type: String?) {

            val json = JSONObject()
            try {
                json.put("code", code)
                json.put("errorMsg", errorMsg)
                // Here "channel" holds the name string, e.g.
                // {"code":102,"errorMsg":"102","channel":"facebook"}.
                json.put("channel", type)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val result = json.toString()
            AccountUACommunication.onLoginFailCallBack(result)
        }
    }
}
