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
            val `object` = JSONObject()
            try {
                // Example: {"channel":4,"type":"facebook","sdkId":"…","token":"…"}. org.json drops
                // a key whose value is null.
                `object`.put("channel", channel)
                `object`.put("type", type)
                `object`.put("sdkId", sdkId)
                `object`.put("token", token)
            } catch (e: JSONException) {
                // A failed put skips the rest, but the partial object is still sent.
                e.printStackTrace()
            }
            val result = `object`.toString()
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

            val `object` = JSONObject()
            try {
                `object`.put("code", code)
                `object`.put("errorMsg", errorMsg)
                // Here "channel" holds the name string, e.g.
                // {"code":102,"errorMsg":"102","channel":"facebook"}.
                `object`.put("channel", type)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val result = `object`.toString()
            AccountUACommunication.onLoginFailCallBack(result)
        }
    }
}
