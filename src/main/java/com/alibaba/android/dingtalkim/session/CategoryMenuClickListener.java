/*
 * Handles a choice in the category long-press menu: only item 0 does anything, opening the
 * fragment's selectedCategory through CategoryNavigator with true as the last argument, and any
 * other item is ignored.
 */
package com.alibaba.android.dingtalkim.session;

import android.content.DialogInterface;

import unnamed.CategoryNavigator;

final class CategoryMenuClickListener implements DialogInterface.OnClickListener {
    final SessionItemLongClickListener listener;

    CategoryMenuClickListener(SessionItemLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            CategoryNavigator.openCategory(this.listener.fragment.getActivity(), this.listener.fragment.selectedCategory, true);
        }
    }
}
