package com.alibaba.android.calendar.data.object;

/**
 * A day of the holiday arrangement: off, a shifted working day, or ordinary.
 */
public enum HOLIDAY_MODE {
    REST,
    WORK,
    NONE
}
