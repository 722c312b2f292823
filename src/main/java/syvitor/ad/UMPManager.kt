/*
 * Runs the user consent flow with Google's User Messaging Platform. requestUMP refreshes the
 * consent information, and when the update succeeds and a form is available, loadForm shows the
 * consent form if consent is still required. revocation separately opens the privacy options form
 * so the user can change an earlier choice. Errors from each step are only logged.
 */
package syvitor.ad

import android.app.Activity
import syvitor.util.LogUtils
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class UMPManager {
    companion object {
        /**
         * Assigned in requestUMP. loadForm reads it and is reached only from requestUMP's success
         * callback, so the field is set by then.
         */
        private lateinit var consentInformation: ConsentInformation
        private const val TAG = "=== UMPManager ==="

        /**
         * ───────── 检查是否需要展示同意表单 ─────────
         */
        fun requestUMP(activity: Activity) {
            val params = ConsentRequestParameters.Builder().build()
            consentInformation = UserMessagingPlatform.getConsentInformation(activity)
            consentInformation.requestConsentInfoUpdate(activity, params, {
                // The form is loaded only when the SDK reports one available for this user;
                // otherwise the flow ends without any message.
                if (consentInformation.isConsentFormAvailable) {
                    loadForm(activity)
                }
            }, { requestConsentError: FormError ->
                LogUtils.d("$TAG requestUMP === requestConsentError ===> {code:${requestConsentError.errorCode},message:${requestConsentError.message}}")
            })
        }

        /**
         * ───────── 显示表单 ─────────
         */
        private fun loadForm(activity: Activity) {
            val mConsentStatus = consentInformation.consentStatus
            LogUtils.d("$TAG loadForm ===> mConsentStatus:$mConsentStatus")
            //如果用户同意表单未显示，展示用户同意表单
            if (mConsentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                // A null error in the callback means the form finished or was not required, so the
                // early return skips logging.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity
                ) loadAndShowError@{ loadAndShowError: FormError? ->
                    if (loadAndShowError == null) return@loadAndShowError
                    LogUtils.d("$TAG loadForm ===> {errorCode:${loadAndShowError.errorCode},errorMsg:${loadAndShowError.message}}")
                }
            }
        }

        /**
         * ───────── 服务条款更改或同意过期，需要撤销并重新收集同意 ─────────
         */
        fun revocation(activity: Activity) {
            // The callback mirrors loadForm's: a null error means there is nothing to log.
            UserMessagingPlatform.showPrivacyOptionsForm(
                activity
            ) showPrivacyOptionsFormError@{ showPrivacyOptionsFormError: FormError? ->
                if (showPrivacyOptionsFormError == null) return@showPrivacyOptionsFormError
                LogUtils.d("$TAG revocation ===> {errorCode:${showPrivacyOptionsFormError.errorCode},errorMsg:${showPrivacyOptionsFormError.message}}")
            }
        }
    }
}
