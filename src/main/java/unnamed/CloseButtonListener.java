/*
 * Closes the error dialog built by UpgradeManager.showErrorDialog when its single button is
 * pressed. It dismisses through the builder that showed the dialog, not through the
 * DialogInterface passed in.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;

final class CloseButtonListener implements DialogInterface.OnClickListener {

    final UpgradeManager manager;
    final DDAppCompatAlertDialog.Builder alertDialog;

    CloseButtonListener(UpgradeManager manager, DDAppCompatAlertDialog.Builder alertDialog) {
        this.manager = manager;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.alertDialog.dismiss();
    }
}
