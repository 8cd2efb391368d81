package com.alibaba.alimei.cspace.widget;

import unnamed.MenuItem;

/** Told which item of a space menu bar was tapped. */
public interface OnMenuClickListener {
    void onMenuClick(MenuItem menuItem);
}
