package com.alibaba.android.dingtalkim.imtools.attendance;

/** The icons a clock-in card shows the month's days with: a star for three days, a flash for one. */
public enum AttendanceLevelType {
    Star,
    Flash
}
