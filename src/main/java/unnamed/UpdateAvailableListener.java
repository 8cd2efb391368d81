/*
 * Handles the update library's update-available notification by showing the shared update dialog
 * with the general update title, confirm and decline defaults. The UserAction's own texts override
 * these defaults where present.
 */
package unnamed;

import android.app.Activity;

import com.taobao.update.adapter.UserAction;
import com.taobao.update.common.dialog.UpdateNotifyListener;

/**
 *  有更新监听器
 */
public final class UpdateAvailableListener implements UpdateNotifyListener {


    final UpdateDialogHelper helper;
    public UpdateAvailableListener(UpdateDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onNotify(Activity activity, sny info, UserAction action) {
        UpgradeLog.log("notify update.");
        UpdateDialogHelper.showUpdateDialog(this.helper, activity, info, action, activity.getResources().getString(ExclusiveR.string.update_dialog_title), activity.getResources().getString(ExclusiveR.string.update_dialog_confirm), activity.getResources().getString(ExclusiveR.string.update_dialog_decline));
    }
}
