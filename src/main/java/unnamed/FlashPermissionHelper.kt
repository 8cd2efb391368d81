/*
 * Checks and requests the two permissions a flash meeting needs: recording audio and drawing over
 * other apps. hasPermissions only reports the current state. requestPermissions queues both
 * permissions on an ActivityPermissionChecker, each with a warning text. It reports a single
 * granted or denied result through the caller's callback.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.support.v4.app.FragmentActivity
import com.alibaba.android.teleconf.mozi.utils.ConfMediaPermissionUtils
import com.alibaba.android.teleconf.operation.ActivityPermissionChecker

object FlashPermissionHelper {
    
    @JvmStatic
    fun hasPermissions(context: Context): Boolean {
        return DeviceFeatureChecker.hasRecordAudioPermission(context) &&
                DeviceFeatureChecker.canDrawOverlays(context)
    }

    @JvmStatic
    fun requestPermissions(activity: Activity, callback: ConfMediaPermissionUtils.PermissionCallback) {
        Logger6.info("FlashConfPermissionUtils", "checkPermissions")
        // The activity must be a FragmentActivity, or this cast throws ClassCastException before
        // any permission is requested.
        val permissionChecker = ActivityPermissionChecker(activity as FragmentActivity)
        permissionChecker.addPermission(
            Manifest.permission.RECORD_AUDIO,
            true,
            activity.getString(AppResources9.string.and_conf_voip_record_permission_warn_tip_2)
        )
        permissionChecker.addPermission(
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            true,
            activity.getString(AppResources9.string.and_conf_flash_conf_float_window_permission_warn_tip)
        )
        permissionChecker.check(object : ActivityPermissionChecker.PermissionCheckCallback {
            override fun onPermissionResult(paramList: List<String>) {
                Logger6.info("FlashConfPermissionUtils", "onPermissionResult: " + StringUtils3.join(",", paramList))
                // Grant is reported only when the result list holds at least two entries, one per
                // permission added above. Any shorter list, including an empty one, is reported as
                // denied.
                if (paramList.size < 2) {
                    callback.onPermissionDenied()
                } else {
                    callback.onPermissionGranted()
                }
            }
        })
    }
}
