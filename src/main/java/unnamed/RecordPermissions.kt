/*
 * Defines the record-audio permission set and a PermissionRequest that asks for the permission or
 * handles a denial through a weak reference to the activity. Each step is logged with Statistics.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.support.v4.app.ActivityCompat
import com.alibaba.android.dingtalk.permission.annotation.PermissionRequest
import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics
import java.lang.ref.WeakReference

class RecordPermissions {

    companion object {
        val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)
    }

    /**
     * 自定义 PermissionRequest，其中 proceed() 方法是给义务定义如何发起权限申请请求
     * cancel() 方法是用户拒绝权限后做降级处理
     */
    class AudioPermissionRequest(target: Activity) : PermissionRequest {
        /**
         * The weak reference lets the activity be collected, and if it already has been, proceed
         * and cancel do nothing.
         */
        private val activityRef = WeakReference(target)

        override fun proceed() {
            val activity = activityRef.get()
            if (activity != null) {
                // The third argument is the request code that the activity's
                // onRequestPermissionsResult receives back.
                ActivityCompat.requestPermissions(activity, permissions, 6)
                Statistics.record(activity, permissions, Statistics.Type.requestPermissions)
            }
        }

        override fun cancel() {
            val activity = activityRef.get()
            if (activity != null) {
                PermissionChecker.handleDenied(activity, permissions)
                Statistics.record(activity, permissions, Statistics.Type.onDenied)
            }
        }
    }

}
