/*
 * Shows a blocking dialog for group-entry authentication error codes and returns whether it did,
 * so a caller can skip its own error handling when it gets true. Codes split into owner codes,
 * whose dialog has only a confirm button, and the other listed codes, whose dialog also offers a
 * button that opens the personal face authentication page.
 */
package unnamed

import android.app.Activity
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog

object AuthDialogHelper {

    private val AUTH_CODES = arrayOf("4022001", "4022002", "4022003", "4022004", "4022005", "4022006")

    private val OWNER_AUTH_CODES = arrayOf("4022001", "4022005")


    @JvmStatic
    fun showAuthDialog(activity: Activity?, code: String?, reason: String?): Boolean {
        // When the group security switch is off, this returns false before anything else, so no
        // code counts as handled.
        if (!ImGrayUtil.isEnterGroupSecurityEnabled()) {
            return false
        }
        if (activity == null) {
            return false
        }


        // A null or unlisted code stops here: for example, "4022003" passes and "500" returns
        // false.
        if (!AUTH_CODES.contains(code)) {
            return false
        }

        val isOwner: Boolean
        // Only "4022001" and "4022005" get the owner title; isOwner is assigned in both branches
        // so the button choice below can read it.
        val title = if (OWNER_AUTH_CODES.contains(code)) {
            isOwner = true
            activity.getString(AppResources5.StringRes.dt_im_group_owner_auth_alert_title)
        } else {
            isOwner = false
            activity.getString(AppResources5.StringRes.dt_im_group_auth_alert_title)
        }

        // Because the dialog can't be cancelled, the user must leave through one of the buttons
        // set below.
        val builder = DDAppCompatAlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(reason)
                .setCancelable(false)
        // Only the current user's own authentication can be started from here
        if (!isOwner) {
            builder.setPositiveButton(AppResources5.StringRes.dt_im_goto_auth) { dialog, which -> AtSelectionLauncher.openUrl(activity, "https://h5.example/personalFaceAuth/index.html") }
            builder.setNegativeButton(AppResources5.StringRes.dt_common_cancel, null)
        } else {
            builder.setPositiveButton(AppResources5.StringRes.dt_common_confirm, null)
        }
        builder.show()
        return true
    }
}
