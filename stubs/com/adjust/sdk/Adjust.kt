// Stand-in for the Adjust SDK: records (logs) its init, each event and each ad revenue with all their values.
package com.adjust.sdk

import android.content.Context
import android.util.Log

object Adjust {
    private const val TAG = "Adjust"

    /**
     * Each method here only logs, while Adjust's SDK sends these calls to Adjust's servers.
     */
    @JvmStatic
    fun initSdk(config: AdjustConfig) {
        Log.i(TAG, "initSdk ===> appToken:${config.appToken},environment:${config.environment},logLevel:${config.logLevel}")
    }

    @JvmStatic
    fun trackEvent(event: AdjustEvent) {
        Log.i(TAG, "trackEvent ===> eventToken:${event.eventToken},callbackParameters:${event.callbackParameters}")
    }

    @JvmStatic
    fun trackAdRevenue(adRevenue: AdjustAdRevenue) {
        Log.i(TAG, "trackAdRevenue ===> $adRevenue")
    }
}

/**
 * Only VERBOSE exists here, while Adjust's LogLevel also has DEBUG, INFO, WARN, ERROR and more.
 */
enum class LogLevel { VERBOSE }

class AdjustConfig(val context: Context, val appToken: String, val environment: String) {
    var logLevel: LogLevel? = null
        private set

    fun setLogLevel(level: LogLevel) {
        logLevel = level
    }

    companion object {
        const val ENVIRONMENT_SANDBOX = "sandbox"
        const val ENVIRONMENT_PRODUCTION = "production"
    }
}

class AdjustEvent(val eventToken: String) {
    val callbackParameters = LinkedHashMap<String, String>()

    fun addCallbackParameter(key: String, value: String) {
        callbackParameters[key] = value
    }
}

class AdjustAdRevenue(private val source: String) {
    private var revenue: Double? = null
    private var currency: String? = null
    private var network: String? = null
    private var unit: String? = null
    private var placement: String? = null

    fun setRevenue(revenue: Double, currency: String) {
        this.revenue = revenue
        this.currency = currency
    }

    fun setAdRevenueNetwork(network: String) {
        this.network = network
    }

    fun setAdRevenueUnit(unit: String) {
        this.unit = unit
    }

    fun setAdRevenuePlacement(placement: String) {
        this.placement = placement
    }

    override fun toString() =
        "source:$source,revenue:$revenue,currency:$currency,network:$network,unit:$unit,placement:$placement"
}
