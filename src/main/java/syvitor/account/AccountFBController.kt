/*
 * Drives Facebook login through the SDK's LoginManager and reports each outcome to AccountUtil.
 * initAccount creates one CallbackManager and registers a callback. Success becomes a channel-4
 * result with the user id and token, cancel becomes code 102 followed by logout, and error becomes
 * code 101. silentSignIn starts the read-permission login after a delay. The SDK's answer only
 * reaches the callback when the host activity forwards its activity result through onResult.
 * isLogin checks the SDK's current access token.
 */
package syvitor.account

import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

import syvitor.util.LogUtils

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class AccountFBController : AccountBase() {

    private var mCallbackManager: CallbackManager? = null

    override fun initAccount(activity: AppCompatActivity) {
        super.initAccount(activity)
        LogUtils.d("${tag}FB === initAccount ===>")
        // Repeated initAccount calls keep the first CallbackManager and its registered callback
        // instead of creating new ones.
        if (mCallbackManager == null) {
            mCallbackManager = CallbackManager.Factory.create()
            LoginManager.getInstance().registerCallback(mCallbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    LogUtils.d("${tag}FB === onSuccess ===>")
                    val userID = result.accessToken.userId
                    val token = result.accessToken.token
                    AccountUtil.loginSuccessCallBackResult(facebookChannel, facebook, userID, token)
                }

                override fun onCancel() {
                    LogUtils.d("${tag}FB === onCancel ===>")
                    AccountUtil.loginFailCallBackResult(102, "102", facebook)
                    loginOut()
                }

                override fun onError(error: FacebookException) {
                    LogUtils.d("${tag}FB === onError ===> error:${error.message}")
                    AccountUtil.loginFailCallBackResult(101, "101", facebook)
                }
            })
        }
    }

    override fun isLogin(): Boolean {
        LogUtils.d("${tag}FB === isLogin ===>")
        // Returns false before initAccount has run, even if the SDK already holds a valid token.
        if (mCallbackManager == null) return false
        val accessToken = AccessToken.getCurrentAccessToken()
        val isLoggedIn = accessToken != null && !accessToken.isExpired
        LogUtils.d("${tag}FB === isLogin ===> $isLoggedIn")
        return isLoggedIn
    }

    override fun silentSignIn() {
        LogUtils.d("${tag}FB === silentSignIn ===>")
        // The login request runs on the main thread 3000 ms later and uses mActivity, so
        // initAccount must have run first.
        Handler(Looper.getMainLooper()).postDelayed({
            LoginManager.getInstance().logInWithReadPermissions(mActivity, mutableListOf("email", "public_profile"))
        }, 3000)
    }

    override fun login() {
        LogUtils.d("${tag}FB === manualLogin ===>")
    }

    override fun loginOut() {
        LogUtils.d("${tag}FB === loginOut ===>")
        LoginManager.getInstance().logOut()
    }

    fun onResult(requestCode: Int, resultCode: Int, data: Intent) {
        if (mCallbackManager != null) {
            // Without this forwarding, the callback registered in initAccount never receives the
            // login result.
            mCallbackManager!!.onActivityResult(requestCode, resultCode, data)
        }
    }
}
