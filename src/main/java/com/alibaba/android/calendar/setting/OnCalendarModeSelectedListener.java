package com.alibaba.android.calendar.setting;

import com.alibaba.android.calendar.enumeration.EnumCalendarMode;

/** The schedule drawer's view mode rows: the mode the person picked. */
public interface OnCalendarModeSelectedListener {
    void onSelected(EnumCalendarMode mode);
}
