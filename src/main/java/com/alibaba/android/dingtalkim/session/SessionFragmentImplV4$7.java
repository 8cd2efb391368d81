/*
 * Click handler for an upgrade dialog button. It closes the dialog and takes no other action.
 */
package com.alibaba.android.dingtalkim.session;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDUpgradeDialog;

final class SessionFragmentImplV4$7 implements View.OnClickListener {
    final SessionFragmentImplV4 fragment;
    final DDUpgradeDialog dialog;

    SessionFragmentImplV4$7(SessionFragmentImplV4 fragment, DDUpgradeDialog dDUpgradeDialog) {
        this.fragment = fragment;
        this.dialog = dDUpgradeDialog;
    }

    @Override
    public final void onClick(View view) {
        // This closes the dialog instance passed in at construction.
        this.dialog.dismiss();
    }
}
