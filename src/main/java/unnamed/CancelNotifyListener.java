/*
 * Handles the update library's cancel-update notification by showing the shared update dialog with
 * cancel-specific default title, confirm and decline texts. UpdateDialogHelper.showUpdateDialog
 * uses each default only when the UserAction supplies no text of its own.
 */
package unnamed;

import android.app.Activity;

import com.taobao.update.adapter.UserAction;
import com.taobao.update.common.dialog.UpdateNotifyListener;

public final class CancelNotifyListener implements UpdateNotifyListener {


    final UpdateDialogHelper helper;
    public CancelNotifyListener(UpdateDialogHelper helper) {
        this.helper = helper;
    }
    @Override
    public final void onNotify(Activity activity, sny info, UserAction action) {
        UpgradeLog.log("notify cancel update");
        UpdateDialogHelper.showUpdateDialog(this.helper, activity, info, action, activity.getResources().getString(ExclusiveR.string.update_dialog_cancel_title), activity.getResources().getString(ExclusiveR.string.update_dialog_cancel_confirm), activity.getResources().getString(ExclusiveR.string.update_dialog_cancel_decline));
    }
}
