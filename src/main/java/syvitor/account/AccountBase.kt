/*
 * Shared base for the login controllers: it stores the activity passed to initAccount, the channel
 * names and numeric codes sent with results, and no-op defaults that subclasses override.
 */
package syvitor.account

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity

open class AccountBase {

    lateinit var mActivity: Activity

    val tag = "=== Account === "

    val google = "google"
    val facebook = "facebook"

    val googleChannel = 3
    val facebookChannel = 4

    /*** 初始化 ***/
    open fun initAccount(activity: AppCompatActivity) {
        mActivity = activity
    }

    open fun silentSignIn() {}

    open fun login() {}

    open fun isLogin(): Boolean {
        return false
    }

    open fun loginOut() { }


}
