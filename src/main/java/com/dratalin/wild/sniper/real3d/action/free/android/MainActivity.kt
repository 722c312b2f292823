/*
 * Entry activity: BaseActivity's onCreate calls initSDK after the permission request, initView and
 * setListener, and here it creates the common, ad, analytics, account and purchase managers,
 * requests UMP consent, then starts ads, analytics, accounts and purchases in that order. Activity
 * results are handed to the account manager.
 */
package com.dratalin.wild.sniper.real3d.action.free.android

import android.content.Intent
import android.util.Log
import syvitor.account.AccountManager
import syvitor.ad.AdManager
import syvitor.ad.UMPManager
import syvitor.analytics.AnalyticsManager
import syvitor.common.CommonManager
import syvitor.iap.IAPManager

/**
 * @Description: 主Activity（入口）
 *
 */
class MainActivity : BaseActivity() {

    /**
     * Every manager is registered before any init call, because the instance!! calls below
     * throw if it has not been set.
     */
    override fun initSDK() {
        super.initSDK()
        // 1、初始化基础SDK
        CommonManager.Instance = CommonManager(this)
        AdManager.instance = AdManager(this)
        AnalyticsManager.Instance = AnalyticsManager(this)
        AccountManager.Instance = AccountManager(this)
        IAPManager.Instance = IAPManager(this)
        // 2、申请广告权限(UMP)
        UMPManager.requestUMP(this)
        // 3、初始化SDK
        AdManager.instance!!.initAd()
        AnalyticsManager.Instance!!.initAnalytics()

        AccountManager.Instance.initAccount()
        // IAP
        IAPManager.Instance.initIAP()
    }

    /**
     * Errors while forwarding are caught and only logged. This includes a null data intent failing
     * the !! check, so the activity keeps running.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // 将结果转发给AccountManager
            AccountManager.Instance.onActivityResult(requestCode, resultCode, data!!)
        } catch (e: Exception) {
            Log.e("MainActivity", "onActivityResult ===> e:$e")
        }
    }

}
