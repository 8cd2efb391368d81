/*
 * Negative-button listener for the overflow menu dialog. It holds the controller, but its click
 * handler is empty, so it adds no behaviour of its own.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final NavBarController controller;

    CancelClickListener(NavBarController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
