package unnamed;

import android.app.Dialog;
import android.view.View;

/** Closes a live permission guide for now ("later"). */
public final class CloseDialogListener implements View.OnClickListener {
    private final Dialog dialog;

    public CloseDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
