/*
 * Click handler for a second upgrade dialog button that only dismisses its dialog.
 */
package com.alibaba.android.dingtalkim.session;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDUpgradeDialog;

final class SessionFragmentImplV4$8 implements View.OnClickListener {
    final SessionFragmentImplV4 fragment;
    final DDUpgradeDialog dialog;

    SessionFragmentImplV4$8(SessionFragmentImplV4 fragment, DDUpgradeDialog dDUpgradeDialog) {
        this.fragment = fragment;
        this.dialog = dDUpgradeDialog;
    }

    @Override
    public final void onClick(View view) {
        // This acts only on the dialog given to the constructor, not on any other dialog.
        this.dialog.dismiss();
    }
}
