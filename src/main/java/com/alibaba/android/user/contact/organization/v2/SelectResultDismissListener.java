/*
 * Runs whenever the selection-result sheet closes. It shows the activity's bottom bar again and
 * clears selectResultSheet, so the activity no longer holds the closed sheet. It reaches the
 * activity through the captured UserContactActivityV2$33.
 */
package com.alibaba.android.user.contact.organization.v2;

import android.content.DialogInterface;

final class SelectResultDismissListener implements DialogInterface.OnDismissListener {
    final UserContactActivityV2$33 listener;

    SelectResultDismissListener(UserContactActivityV2$33 userContactActivityV2$33) {
        this.listener = userContactActivityV2$33;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        UserContactActivityV2.setBottomBarVisible(this.listener.activity, true);
        this.listener.activity.selectResultSheet = null;
    }
}
