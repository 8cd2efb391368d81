package unnamed;

import android.app.Activity;

/** Shows the download's progress dialog on the activity, while it is still there. */
final class ShowDownloadingDialogTask implements Runnable {
    private final UpgradeDialog dialog;
    private final Activity activity;

    ShowDownloadingDialogTask(UpgradeDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || dialog.downloadingDialogBuilder == null) {
            UpgradeLog.log("[DtExclusiveUpgrade] downloading dialog not shown, activity is finishing");
            return;
        }
        dialog.downloadingDialogBuilder.show();
    }
}
