package unnamed;

import android.content.DialogInterface;

/** Closes the failed download's dialog. */
final class DownloadFailedConfirmListener implements DialogInterface.OnClickListener {
    private final UpgradeDialog upgradeDialog;

    DownloadFailedConfirmListener(UpgradeDialog upgradeDialog) {
        this.upgradeDialog = upgradeDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
