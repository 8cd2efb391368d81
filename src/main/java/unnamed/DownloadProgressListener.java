/*
 * Reacts to APK download events for UpgradeManager. When a download starts it shows either a
 * blocking progress dialog or an ongoing notification plus a toast. It then forwards each
 * percentage to both the dialog and UpgradeNotifier. On completion it closes the dialog and hands
 * the result to UpgradeManager's failure or success handler. It reads the manager's shared
 * forceUpgrade, upgradeDialog and upgradeModel fields, so the manager must have set them before
 * the download starts.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.view.LayoutInflater;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.rimet.exclusive.update.APKDownloader;

final class DownloadProgressListener implements APKDownloader.ProgressChangeListener {

    /**
     * Shared singleton state: checkUpgrade sets upgradeModel, shouldShowDialog sets forceUpgrade,
     * and showUpgradeDialog creates upgradeDialog.
     */
    final UpgradeManager manager;
    /**
     * Comes from showUpgradeDialog's showProgress argument: true for the PremiumUpgradeCallback
     * path and false for promptUpgrade.
     */
    final boolean showDialog;
    final Activity activity;

    DownloadProgressListener(UpgradeManager manager, boolean showDialog, Activity activity) {
        this.manager = manager;
        this.showDialog = showDialog;
        this.activity = activity;
    }

    /**
     * 开始下载
     */
    @Override
    public final void onProgressStarted() {

        // A forced upgrade always takes the dialog path. So does showDialog alone: with
        // forceUpgrade false and showDialog true the dialog is still used, provided upgradeDialog
        // exists; otherwise the notification branch runs.
        boolean needShowDialog = manager.forceUpgrade || this.showDialog;

        if (needShowDialog && manager.upgradeDialog != null) {
            UpgradeDialog dialog = manager.upgradeDialog;
            // The downloading builder is created once per UpgradeDialog and reused, so the
            // force_update_layout view is inflated only on first use.
            if (dialog.downloadingDialogBuilder == null) {
                dialog.downloadingDialogBuilder = new DDAppCompatAlertDialog.Builder(this.activity);
                dialog.downloadingDialogBuilder.setView(LayoutInflater.from(this.activity).inflate(BaseR.layout.force_update_layout, null));
            }
            // A second start while the dialog is already visible returns early, so no duplicate
            // show task is queued.
            if (dialog.downloadingDialogBuilder.isShowing()) {
                UpgradeLog.log("[DtExclusiveUpgrade]APK download dialog is showing");
                return;
            }
            dialog.downloadingDialogBuilder.setMessage(ResourceUtils.getString(ExclusiveR.string.exclusive_package_upgrade_downloading));
            // Not cancelable, so the user cannot close the progress dialog while the download
            // runs; onComplete dismisses it instead.
            dialog.downloadingDialogBuilder.setCancelable(false);
            // Showing is deferred by 500 ms through a ShowDownloadingDialogTask on MainHandler
            // instead of being done immediately here.
            MainHandler.get().postDelayed(new ShowDownloadingDialogTask(dialog, this.activity), 500L);
            UpgradeLog.log("[DtExclusiveUpgrade]download APK, show downloading dialog");
        } else {
            // The version comes from the last successful checkUpgrade response; it is null when no
            // model has been stored, for example on the PremiumUpgradeCallback path.
            String version = manager.upgradeModel == null ? null : manager.upgradeModel.latestVersion;
            UpgradeNotifier notifier = UpgradeNotifier.InstanceHolder.instance;
            notifier.version = version;
            // The notifier's builder, version and notification fields are all overwritten on each
            // start. If createBuilder returns null, notification stays null and is stored as null.
            notifier.builder = notifier.createBuilder();
            Notification notification = null;
            if (notifier.builder != null) {
                // Sets the maximum to 100 and the current value to 0, so the later percent values
                // from onProgressChange fit this scale directly.
                notifier.builder.setOngoing(true).setProgress(100, 0, false);
                notification = notifier.builder.build();
                // FLAG_NO_CLEAR together with setOngoing keeps the user from swiping the progress
                // notification away.
                notification.flags |= Notification.FLAG_NO_CLEAR;
            }
            notifier.notification = notification;
            DtToastTool.showNormal(ResourceUtils.getString(ExclusiveR.string.exclusive_package_upgrade_downloading), 1);
        }
    }

    /**
     * 下载进度更新
     * @param percent 当前进度
     */
    @Override
    public final void onProgressChange(int percent) {
        // The dialog update is queued as an UpdateProgressTask on MainHandler, and only when an
        // UpgradeDialog exists.
        if (manager.upgradeDialog != null) {
            UpgradeDialog d = manager.upgradeDialog;
            MainHandler.get().post(new UpdateProgressTask(d, percent));
        }
        // The notifier is updated for every percentage, even when the dialog path was chosen at
        // start.
        UpgradeNotifier.InstanceHolder.instance.updateProgress(percent, null);
    }

    /**
     *  下载完成回调(成功/失败/正在下载)
     * @param status 0:失败；1:成功；2:正在下载
     * @param message 成功:APK路径；失败:原因
     */
    @Override
    public final void onComplete(int status, String message) {
        UpgradeLog.log("[DtExclusiveUpgrade]on download complete");
        // The dialog is dismissed before the status is handled, so the failure dialog or install
        // flow is not stacked on top of the progress dialog.
        if (manager.upgradeDialog != null) {
            manager.upgradeDialog.dismiss();
        }
        // Any status other than 0, 1 or 2 only dismisses the dialog. Status 2 is also what
        // showUpgradeDialog reports when a download is already running.
        switch (status) {
            case 0:
                UpgradeManager.onDownloadFailed(manager, activity, message);
                break;
            case 1:
                UpgradeManager.onDownloadSuccess(message);
                break;
            case 2:
                DtToastTool.showNormal(ResourceUtils.getString(ExclusiveR.string.exclusive_package_upgrade_downloading), 1);
                break;
        }
    }
}
