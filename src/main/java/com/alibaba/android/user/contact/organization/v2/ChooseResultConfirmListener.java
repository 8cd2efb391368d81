/*
 * Continue button of the invalid-number dialog raised by ChooseResultListener. It adds the whole
 * resolved list to the person selection, including entries with a uid of zero or below, and then
 * finishes choosing.
 */
package com.alibaba.android.user.contact.organization.v2;

import android.content.DialogInterface;

import java.util.List;

final class ChooseResultConfirmListener implements DialogInterface.OnClickListener {
    final List users;
    final ChooseResultListener listener;

    ChooseResultConfirmListener(ChooseResultListener chooseResultListener, List list) {
        this.listener = chooseResultListener;
        this.users = list;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // This must run before completeChoose so the finished selection already holds these users.
        this.listener.activity.personChooseControl.addChooseObject(this.users);
        this.listener.activity.completeChoose();
    }
}
