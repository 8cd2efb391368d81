package unnamed;

import android.app.Dialog;
import android.view.View;

/** Closes its dialog. */
public final class DismissDialogListener implements View.OnClickListener {
    private final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
