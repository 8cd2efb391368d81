/*
 * Keeps at most one tracked PopupDialog showing: track dismisses the previous dialog first, and
 * onDismiss clears the reference only for the current dialog.
 */
package unnamed

import android.content.DialogInterface

object DialogDismissTracker : DialogInterface.OnDismissListener{
    private var currentDialog: PopupDialog? = null

    fun track(dialog: PopupDialog) {
        currentDialog?.dismiss()
        currentDialog = dialog
        dialog.setOnDismissListener(this)
        currentDialog?.show()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        if (dialog === currentDialog) {
            currentDialog = null
        }
    }
}
