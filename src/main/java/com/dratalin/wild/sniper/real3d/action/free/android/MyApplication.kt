/*
 * Reads an IS_DEBUG flag from the manifest meta-data at startup and stores it in LogUtils. It then
 * starts the Adjust SDK and the YF data agent with that flag. attachBaseContext runs before
 * onCreate, so MultiDex is installed before either SDK starts.
 */
package com.dratalin.wild.sniper.real3d.action.free.android

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.support.multidex.MultiDex
import android.util.Log
import syvitor.util.LogUtils
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.fineboost.sdk.dataacqu.YFDataAgent
import com.fineboost.sdk.dataacqu.listener.AcquInitCallBack

/**
 * @Description: 自定义Application(用于multiDex)
 *
 */
class MyApplication : Application() {

    /**
     * LogUtils.isDebug must be set before initAdjust, which picks the Adjust environment from
     * LogUtils.isDebug and not from its parameter.
     */
    override fun onCreate() {
        super.onCreate()
        // GET_META_DATA is needed for metaData to be filled in.
        val ai = packageManager.getApplicationInfo(
            packageName,
            PackageManager.GET_META_DATA
        )
        // getBoolean returns false when the key is absent, so a missing flag gives production
        // settings.
        val isDebug = ai.metaData.getBoolean("IS_DEBUG")
        // 设置Log状态
        LogUtils.isDebug = isDebug

        // 初始化ADJUST
        initAdjust(isDebug)
        // 初始化YF
        initYF(isDebug)
    }

    // 初始化ADJUST
    private fun initAdjust(isDebug: Boolean) {
        // 获取Adjust对应环境
        val environment = if (LogUtils.isDebug) {
            // development：sandbox主要用于开发测试
            AdjustConfig.ENVIRONMENT_SANDBOX
        } else {
            // production：正式环境
            AdjustConfig.ENVIRONMENT_PRODUCTION
        }
        Log.d("=== MyApplication ===", "initAdjust ===> environment:$environment")
        val config = AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", environment)
        // Verbose logging follows the parameter, which onCreate sets to the same value as
        // LogUtils.isDebug.
        if (isDebug) {
            config.setLogLevel(LogLevel.VERBOSE)
        }
        Adjust.initSdk(config)
    }

    // 初始化YF
    private fun initYF(isDebug: Boolean) {
        // The log switch is set before init so it already applies during init.
        YFDataAgent.setLogSwitch(isDebug)
        // The callback only logs. Startup neither waits for it nor reacts to a failure.
        YFDataAgent.init(this, object : AcquInitCallBack {
            override fun onInitSuccess() {
                LogUtils.d("onInitSuccess(YF) ===> ")
            }

            override fun onInitFailed(errorMsg: String) {
                LogUtils.d("onInitFailed(YF) ===> errorMsg:$errorMsg")
            }
        })
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex.install follows super.attachBaseContext because it needs the base context
        // attached.
        MultiDex.install(this)
    }

}
