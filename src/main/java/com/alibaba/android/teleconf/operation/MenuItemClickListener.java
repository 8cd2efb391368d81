/*
 * Turns a dialog item click into a call on the manager's menu listener. An index inside the items
 * array is passed on with the labels to the manager's menuClickListener, which is read at click
 * time. An out-of-range index or a null listener is ignored.
 */
package com.alibaba.android.teleconf.operation;

import android.content.DialogInterface;

public final class MenuItemClickListener implements DialogInterface.OnClickListener {
    final TeleConfMenuManager manager;
    final CharSequence[] items;

    public MenuItemClickListener(TeleConfMenuManager manager, CharSequence[] items) {
        this.manager = manager;
        this.items = items;
    }

    public final void onClick(DialogInterface dialog, int which) {
        if (which >= 0 && which < this.items.length) {
            if (manager.menuClickListener != null) {
                manager.menuClickListener.onMenuClick(this.items, which);
            }
        }
    }
}
