/*
 * Wraps a GoogleCredentialManager built in initAccount and tracks login state in a local flag. On
 * success, the manager's listener passes channel, type, id and token to AccountUtil and sets the
 * flag. On failure, it passes the code and message and clears the flag. silentSignIn and login
 * both call the manager's login, so initAccount must run first or the non-null assertions throw.
 */
package syvitor.account

import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import syvitor.util.LogUtils

class AccountGoogleController : AccountBase() {

    /**
     * Reflects only the last listener outcome or a loginOut call; it is never read back from
     * Google.
     */
    private var isLogin = false

    private var myGoogleCredentialManager: GoogleCredentialManager? = null

    override fun initAccount(activity: AppCompatActivity) {
        super.initAccount(activity)
        LogUtils.d("${tag}Google === initAccount ===>")
        myGoogleCredentialManager = GoogleCredentialManager.Builder(activity)
            .setServerClientId("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
            .setLogEnable(LogUtils.isDebug)
            .setLoginListener({ channel, type, sdkId, token ->
                // success
                AccountUtil.loginSuccessCallBackResult(channel, type, sdkId, token)
                isLogin = true
            }) { code, msg, type ->
                // fail
                Log.d(tag, "Google === fail ===> code:${code},msg:$msg")
                AccountUtil.loginFailCallBackResult(code, msg, type)
                isLogin = false
            }
            .build()
        myGoogleCredentialManager!!.initGoogleIdOption()
    }

    override fun isLogin(): Boolean {
        LogUtils.d("${tag}Google === isLogin ===> $isLogin")
        return isLogin
    }

    override fun silentSignIn() {
        LogUtils.d("${tag}Google === silentSignIn ===>")
        myGoogleCredentialManager!!.login()
    }

    override fun login() {
        LogUtils.d("${tag}Google === login ===>")
        myGoogleCredentialManager!!.login()
    }

    override fun loginOut() {
        LogUtils.d("${tag}Google === loginOut ===>")
        isLogin = false
    }
}
