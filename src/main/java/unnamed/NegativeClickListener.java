/*
 * Runs the UserAction's onCancel when the update dialog's negative button is pressed;
 * showUpdateDialog wires it to the decline text.
 */
package unnamed;

import android.content.DialogInterface;

import com.taobao.update.adapter.UserAction;

final class NegativeClickListener implements DialogInterface.OnClickListener {

    final UpdateDialogHelper helper;
    final UserAction action;

    NegativeClickListener(UpdateDialogHelper helper, UserAction action) {
        this.helper = helper;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        action.onCancel();
    }
}
