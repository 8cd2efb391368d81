package unnamed

import android.app.Activity

/**
 * What follows a refused permission: the person is told the feature needs it.
 */
object PermissionChecker {
    @JvmStatic
    fun handleDenied(activity: Activity, permissions: Array<String>) {
        ActivityUtils2.showToast(activity, activity.getString(R.string.dt_permission_denied_tip))
    }
}
