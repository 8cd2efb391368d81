/*
 * Relays a cancelled update dialog to its UserAction by calling onCancel;
 * UpdateDialogHelper.showUpdateDialog attaches it as that dialog's cancel listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.taobao.update.adapter.UserAction;

final class CancelListener implements DialogInterface.OnCancelListener {

    final UpdateDialogHelper helper;
    final UserAction action;
    CancelListener(UpdateDialogHelper helper, UserAction action) {
        this.helper = helper;
        this.action = action;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        action.onCancel();
    }
}
