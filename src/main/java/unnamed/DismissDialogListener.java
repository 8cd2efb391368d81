package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/** Closes its dialog: a view's dialog, or the alert a builder showed when its button is clicked. */
public final class DismissDialogListener implements View.OnClickListener, DialogInterface.OnClickListener {
    private final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public DismissDialogListener(AlertDialog.Builder builder) {
        this.dialog = null;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    @Override
    public void onClick(DialogInterface clicked, int which) {
        clicked.dismiss();
    }
}
