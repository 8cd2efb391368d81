package com.alibaba.android.calendar.setting;

import com.alibaba.android.calendar.setting.object.ISetting;

/** A click on a drawer row that is not a folder (settings, feedback); true when handled. */
public interface OnFolderClickListener {
    boolean onClick(ISetting setting);
}
