package com.alibaba.android.dingtalkim.views.menu;

import unnamed.MenuItem2;

/** Asked before a chat menu item's click is handled; true when it handled the click itself. */
public interface MenuOnPreClickListener {
    boolean onPreClick(MenuItem2 item);
}
