package com.alibaba.android.dingtalkim.views.menu;

import unnamed.MenuItem2;

/** Told the item of a menu pop-up that was chosen. */
public interface MenuOnClickListener {
    void onClick(MenuItem2 item);
}
