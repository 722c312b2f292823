package com.dratalin.wild.sniper.real3d.action.free.android

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import syvitor.util.LogUtils

/**
 * @Description: 基类（暂时只添加申请通知权限的逻辑）
 *
 */
open class BaseActivity : UnityPlayerActivity() {

    /**
     * Registered as a property initializer so it happens during construction. AndroidX requires
     * registration before the activity reaches STARTED, so this cannot move into a later callback.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                LogUtils.d("notificationPermission ===> 通知权限允许")
            } else {
                LogUtils.d("notificationPermission ===> 通知权限不允许")
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 申请通知权限
        askNotificationPermission()
        // These hooks run after super.onCreate and the permission request, in this order.
        // Subclasses override them instead of onCreate.
        initView()
        setListener()
        initSDK()
    }

    open fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    open fun initView() {}

    open fun setListener() {}

    open fun initSDK() {}

    private fun askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                LogUtils.d("notificationPermission ===> 通知权限已申请")
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                // TODO: display an educational UI explaining to the user the features that will be enabled
                //       by them granting the POST_NOTIFICATION permission. This UI should provide the user
                //       "OK" and "No thanks" buttons. If the user selects "OK," directly request the permission.
                //       If the user selects "No thanks," allow the user to continue without notifications.
                LogUtils.d("notificationPermission ===> 显示通知权限弹窗")
            } else {
                // Directly ask for the permission
                LogUtils.d("notificationPermission ===> 申请通知权限")
                // The answer arrives later in the launcher callback. onCreate carries on at once,
                // so initSDK runs before the user has chosen.
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

}
