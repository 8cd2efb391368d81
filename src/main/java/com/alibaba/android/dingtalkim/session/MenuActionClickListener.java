/*
 * Dialog item handler that runs the MenuAction found at the clicked index, passing it the
 * fragment's activity.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.DialogInterface;

import java.util.List;

import unnamed.MenuAction;

final class MenuActionClickListener implements DialogInterface.OnClickListener {
    final List menuActions;
    final SessionFragmentImplV4 fragment;

    MenuActionClickListener(SessionFragmentImplV4 v, List list) {
        this.fragment = v;
        this.menuActions = list;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The list is indexed directly by which, so its order must match the dialog's items; a
        // null entry turns the click into a no-op.
        MenuAction menuAction = (MenuAction) this.menuActions.get(which);
        if (menuAction != null) {
            menuAction.perform(this.fragment.getActivity());
        }
    }
}
