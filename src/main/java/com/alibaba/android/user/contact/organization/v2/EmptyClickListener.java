/*
 * A button handler whose onClick does nothing, so a dialog button can be shown without running an
 * action of its own. The activity reference is stored but not used.
 */
package com.alibaba.android.user.contact.organization.v2;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
    final UserContactActivityV2 activity;

    EmptyClickListener(UserContactActivityV2 userContactActivityV2) {
        this.activity = userContactActivityV2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
