package com.alibaba.android.calendar.setting;

import unnamed.FolderItem;

/** A folder's check box in the drawer: its calendars shown or not. */
public interface OnFolderSelectedListener {
    void onSelected(FolderItem item, boolean checked);
}
