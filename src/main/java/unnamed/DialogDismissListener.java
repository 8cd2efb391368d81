/*
 * Click listener for a dialog button that does nothing except dismiss the dialog, whichever button
 * was clicked.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    final MediaPickController controller;

    DialogDismissListener(MediaPickController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
