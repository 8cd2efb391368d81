/*
 * Cancel button of the invalid-number dialog raised by ChooseResultListener. It only turns the
 * activity's confirm button back on, so nothing is added to the selection and the user can submit
 * again.
 */
package com.alibaba.android.user.contact.organization.v2;

import android.content.DialogInterface;

final class ChooseResultCancelListener implements DialogInterface.OnClickListener {
    final ChooseResultListener listener;

    ChooseResultCancelListener(ChooseResultListener chooseResultListener) {
        this.listener = chooseResultListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.listener.activity.confirmButton.setEnabled(true);
    }
}
