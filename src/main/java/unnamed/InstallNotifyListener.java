/*
 * Handles the update library's install notification by showing the shared update dialog with
 * install-specific default title, confirm and decline texts. The UserAction's own texts override
 * these defaults when they are not empty.
 */
package unnamed;

import android.app.Activity;

import com.taobao.update.adapter.UserAction;
import com.taobao.update.common.dialog.UpdateNotifyListener;

/**
 * 通知安装弹窗
 */
public final class InstallNotifyListener implements UpdateNotifyListener {

    final UpdateDialogHelper helper;
    public InstallNotifyListener(UpdateDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onNotify(Activity activity, sny info, UserAction action) {
        UpgradeLog.log("notify install !");
        UpdateDialogHelper.showUpdateDialog(this.helper, activity, info, action, activity.getResources().getString(ExclusiveR.string.update_dialog_install_title), activity.getResources().getString(ExclusiveR.string.update_dialog_install_confirm), activity.getResources().getString(ExclusiveR.string.update_dialog_install_decline));
    }
}
