package com.alibaba.android.calendar.setting.object;

/** A row of the schedule drawer's list: a folder group, a folder or an entry. */
public interface ISetting {
    /** What the row stands for: a folder id, a group's name or an entry's key. */
    String getBizId();

    String getTitle();
}
