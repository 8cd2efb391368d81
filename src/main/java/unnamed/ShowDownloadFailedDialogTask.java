package unnamed;

import android.app.Activity;

/** Tells on the activity, while it is still there, that the download failed. */
final class ShowDownloadFailedDialogTask implements Runnable {
    private final UpgradeDialog dialog;
    private final Activity activity;

    ShowDownloadFailedDialogTask(UpgradeDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || dialog.failedDialogBuilder == null) {
            UpgradeLog.log("[DtExclusiveUpgrade] download failed dialog not shown, activity is finishing");
            return;
        }
        dialog.failedDialogBuilder.show();
    }
}
