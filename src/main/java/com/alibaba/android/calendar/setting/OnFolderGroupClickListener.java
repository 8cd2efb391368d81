package com.alibaba.android.calendar.setting;

import unnamed.FolderGroup;

/** A click on a folder group's row: it folds or unfolds. */
public interface OnFolderGroupClickListener {
    void onClick(FolderGroup group);
}
