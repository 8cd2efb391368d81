/*
 * Calls the UserAction's onCancel whenever the update dialog is dismissed.
 * UpdateDialogHelper.showUpdateDialog registers it on the same dialog as the cancel and button
 * listeners.
 */
package unnamed;

import android.content.DialogInterface;

import com.taobao.update.adapter.UserAction;

final class DismissListener implements DialogInterface.OnDismissListener {

    final UpdateDialogHelper helper;
    final UserAction action;

    DismissListener(UpdateDialogHelper helper, UserAction action) {
        this.helper = helper;
        this.action = action;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        action.onCancel();
    }
}
