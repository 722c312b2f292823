// Stand-in for Google's User Messaging Platform (UMP): the app's consent information, whose status
// and form availability a run may set; the update request succeeds, the consent form records
// OBTAINED when consent is REQUIRED, and the privacy options form shows. An error a run sets is
// reported by each of them instead.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.util.Log

class FormError(val errorCode: Int, val message: String)

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

class ConsentInformation {
    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }

    var consentStatus = ConsentStatus.UNKNOWN
    var isConsentFormAvailable = false
    var error: FormError? = null

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    ) {
        Log.i("UMP", "requestConsentInfoUpdate ===> consentStatus:$consentStatus,isConsentFormAvailable:$isConsentFormAvailable")
        error?.let { onFailure.onConsentInfoUpdateFailure(it) } ?: onSuccess.onConsentInfoUpdateSuccess()
    }
}

object UserMessagingPlatform {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }

    private val consentInformation = ConsentInformation()

    @JvmStatic
    fun getConsentInformation(context: Context) = consentInformation

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: OnConsentFormDismissedListener) {
        Log.i("UMP", "loadAndShowConsentFormIfRequired ===> consentStatus:${consentInformation.consentStatus}")
        if (consentInformation.error == null && consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            consentInformation.consentStatus = ConsentInformation.ConsentStatus.OBTAINED
        }
        listener.onConsentFormDismissed(consentInformation.error)
    }

    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: OnConsentFormDismissedListener) {
        Log.i("UMP", "showPrivacyOptionsForm ===> mainThread:${Looper.myLooper() == Looper.getMainLooper()}")
        listener.onConsentFormDismissed(consentInformation.error)
    }
}
