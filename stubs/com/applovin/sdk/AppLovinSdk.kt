// Stand-in for the AppLovin SDK: initialize reports initialised on the main thread.
package com.applovin.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

class AppLovinSdk private constructor() {

    fun interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
    }

    /**
     * Only logs and posts the callback to the main thread, while AppLovin's SDK sets up its
     * mediated networks before calling back.
     */
    fun initialize(configuration: AppLovinSdkInitializationConfiguration, listener: SdkInitializationListener) {
        Log.i("AppLovinSdk", "initialize ===> sdkKey:${configuration.sdkKey},mediationProvider:${configuration.mediationProvider}")
        Handler(Looper.getMainLooper()).post { listener.onSdkInitialized(AppLovinSdkConfiguration()) }
    }

    companion object {
        private val sdk = AppLovinSdk()

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk = sdk
    }
}

class AppLovinSdkConfiguration

class AppLovinSdkInitializationConfiguration(val sdkKey: String, val mediationProvider: String?) {

    class Builder(private val sdkKey: String) {
        private var mediationProvider: String? = null

        fun setMediationProvider(provider: String): Builder {
            mediationProvider = provider
            return this
        }

        fun build() = AppLovinSdkInitializationConfiguration(sdkKey, mediationProvider)
    }

    companion object {
        @JvmStatic
        fun builder(sdkKey: String, context: Context) = Builder(sdkKey)
    }
}
