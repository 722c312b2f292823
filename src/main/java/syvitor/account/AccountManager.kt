/*
 * Routes each account call by channel name to the Facebook or Google controller by comparing the
 * string with each controller's name constant. An unknown name does nothing, and isLogin returns
 * false for it. The constructor only stores the activity, so initAccount must be called before any
 * login. Activity results are forwarded only to the Facebook controller.
 */
package syvitor.account

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

/**
 * 账号管理类
 * 1.自动登录
 * 2.谷歌账号登录
 * 3.Facebook账号登录
 */
class AccountManager {
    companion object {
        /**
         * Declared lateinit and not assigned in this class; reading it before some caller sets it
         * throws.
         */
        lateinit var Instance: AccountManager
    }

    private val activity: AppCompatActivity

    private val accountFB: AccountFBController = AccountFBController()

    private val accountGoogle: AccountGoogleController = AccountGoogleController()

    constructor(activity: AppCompatActivity) {
        this.activity = activity
    }

    fun initAccount() {
        accountFB.initAccount(activity)
        accountGoogle.initAccount(activity)
    }

    /**
     * 静默登录
     */
    fun silentSignIn(channel: String) {
        if (accountFB.facebook == channel) accountFB.silentSignIn()
        if (accountGoogle.google == channel) accountGoogle.silentSignIn()
    }

    /**
     * 手动登录的登录方法
     */
    fun login(channel: String) {
        // For "facebook", this manual path calls silentSignIn, which starts the delayed SDK login;
        // the Facebook controller's login method itself only logs.
        if (accountFB.facebook == channel) accountFB.silentSignIn()
        if (accountGoogle.google == channel) accountGoogle.login()
    }

    /**
     * 是否登录
     *
     * @param channel
     * @return bool
     */
    fun isLogin(channel: String): Boolean {
        if (accountFB.facebook == channel) return accountFB.isLogin()
        if (accountGoogle.google == channel) return accountGoogle.isLogin()
        return  false
    }

    /**
     * 登出某个账号
     *
     * @param channel
     */
    fun loginOut(channel: String) {
        if (accountFB.facebook == channel) accountFB.loginOut()
        if (accountGoogle.google == channel) accountGoogle.loginOut()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        accountFB.onResult(requestCode, resultCode, data)
    }
}
