/*
 * Bundles helpers that need the activity given to the constructor: opening the app's store page,
 * asking for an in-app review, revoking consent through UMPManager, and checking the device's IP
 * country against a fixed list. Because each helper uses that activity, an instance is only useful
 * while the activity lives. The companion holds a shared instance slot and a startActivity
 * wrapper, which jumpStore uses to open the store.
 */
package syvitor.common

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import syvitor.ad.UMPManager
import syvitor.util.IPSeekerUtils
import syvitor.util.LogUtils
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.model.ReviewErrorCode
import com.safedk.android.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CommonManager(private val mActivity: AppCompatActivity) {
    companion object {
        /**
         * The static slot holds an object that keeps an activity, which is why the lint warning is
         * suppressed; nothing in this class assigns it, so it stays null until set from outside.
         */
        @SuppressLint("StaticFieldLeak")
        var Instance: CommonManager? = null

        // SafeDK wrapper around startActivity; skips null intents
        @JvmStatic
        fun safedkStartActivity(
            activity: AppCompatActivity,
            intent: Intent?
        ) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/appcompat/app/AppCompatActivity;->startActivity(Landroid/content/Intent;)V")
            // A null intent returns right after the log line, so nothing is started and no
            // exception is raised.
            if (intent == null) {
                return
            }
            activity.startActivity(intent)
        }
    }

    private val tag = "=== CommonManager ==="

    fun isLog(): Boolean {
        return LogUtils.isDebug
    }

    fun hideSplash() {
    }

    fun revocationUMP() {
        // Posting to the UI thread means callers on any thread still have the revocation run on
        // the main thread.
        mActivity.runOnUiThread {
            UMPManager.revocation(mActivity)
        }
    }

    fun isEU() {
        val arrEU = arrayOf(
            "AT",
            "BE",
            "BG",
            "HR",
            "DK",
            "EE",
            "FI",
            "FR",
            "DE",
            "GR",
            "HU",
            "IS",
            "IE",
            "IT",
            "LV",
            "LI",
            "LT",
            "LU",
            "MT",
            "NL",
            "NO",
            "PL",
            "PT",
            "RO",
            "SK",
            "SI",
            "ES",
            "SE",
            "GB",
            "CY",
            "CZ"
        )
        // The lookup runs on the IO dispatcher and the rest resumes in the activity's lifecycle
        // scope, so the work is cancelled if the activity is destroyed.
        mActivity.lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                IPSeekerUtils.ipLocation()
            }
            // An empty result ends the coroutine without logging anything.
            if (result.length() == 0) {
                return@launch
            }
            val countryCode = result.getString("countryCode")
            val region = result.getString("region")
            var isContain = false
            // The comparison is exact and case-sensitive, and the loop does not stop at a match;
            // for example countryCode "FR" sets isContain to true, while "US" or "fr" leave it
            // false.
            for (str in arrEU) {//内部循环
                if (str == countryCode) {
                    isContain = true
                }
            }
            // The membership result goes only to the debug log; the method returns nothing to its
            // caller.
            LogUtils.d("$tag isEU ===> countryCode:{countryCode:$countryCode,region:$region,isContain:$isContain}")
        }
    }

    fun jumpStore() {
        val packageName = mActivity.packageName
        var packageInfo: PackageInfo? = null
        // getPackageInfo throws when the store package is not installed; the catch leaves
        // packageInfo null, which selects the browser branch below.
        try {
            packageInfo = mActivity.packageManager.getPackageInfo(
                "com.android.vending",
                0
            )
        } catch (e: Exception) {
            LogUtils.d("$tag jumpStore ===> error:$e")
        }

        LogUtils.d("$tag jumpStore ===> packageInfo:$packageInfo")
        val intent = if (packageInfo != null) {
            val uri = Uri.parse("market://details?id=$packageName")
            //直接跳转到应用市场
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage("com.android.vending")
            intent
        } else {
            //直接跳转到浏览器打开GooglePlay应用详情页
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            Intent(Intent.ACTION_VIEW, uri)
        }
        // NEW_TASK makes the target open in its own task rather than on top of this activity's
        // stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        safedkStartActivity(mActivity, intent)
    }

    fun getPlatformInfo(): String {
        return ""
    }

    fun review() {
        LogUtils.d("${tag}review ===> ")
        try {
            // The try covers only creating the manager and registering the listener; the listener
            // runs later, outside this catch.
            val manager = ReviewManagerFactory.create(mActivity)
            manager.requestReviewFlow().addOnCompleteListener {
                //重新获取ReviewInfo对象
                if (it.isSuccessful) {
                    // On success the ReviewInfo in it.result is passed straight to
                    // launchReviewFlow; its completion listener is empty, so the outcome is not
                    // checked.
                    manager.launchReviewFlow(mActivity, it.result).addOnCompleteListener {
                        //弹窗评论完后不管是否评论了都会执行
                    }
                } else {
                    // On failure the error code and message are read from the task's exception and
                    // only logged.
                    @ReviewErrorCode val reviewError =
                        (it.exception as ReviewException).errorCode
                    val errorMsg = (it.exception as ReviewException).toString()
                    LogUtils.d("${tag}review === requestReviewFlow ===> reviewError:{errorCode:$reviewError,errorMsg:$errorMsg}")
                }
            }
        } catch (e: Exception) {
            LogUtils.d("${tag}review === requestReviewFlow ===> error:{e:$e}")
        }
    }
}
