/*
 * Click handler for an upgrade dialog button that dismisses the dialog and then opens category
 * navigation for the fragment's current category.
 */
package com.alibaba.android.dingtalkim.session;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDUpgradeDialog;

import unnamed.CategoryNavigator;

final class SessionFragmentImplV4$9 implements View.OnClickListener {
    final SessionFragmentImplV4 fragment;
    final DDUpgradeDialog dialog;

    SessionFragmentImplV4$9(SessionFragmentImplV4 fragment, DDUpgradeDialog dDUpgradeDialog) {
        this.fragment = fragment;
        this.dialog = dDUpgradeDialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is closed first, before navigation opens the new screen.
        this.dialog.dismiss();
        CategoryNavigator.navigate(this.fragment.getActivity(), this.fragment.category, false);
    }
}
