package com.alibaba.android.dingtalkim.views.menu;

import android.view.View;

/** Names what a view of a menu's host belongs to (the message of the row it stands in); null when nothing. */
public interface MenuUniqueIdListener {
    String getUniqueId(View view);
}
