package com.alibaba.android.calendar.enumeration;

import java.util.Calendar;

/**
 * The day a calendar week starts on. The cloud setting "c_setting_startday" keeps the day as
 * java.util.Calendar numbers it ("1" Sunday to "7" Saturday).
 */
public enum EnumCalendarOneWeekStartDay {
    SUNDAY(Calendar.SUNDAY),
    MONDAY(Calendar.MONDAY),
    TUESDAY(Calendar.TUESDAY),
    WEDNESDAY(Calendar.WEDNESDAY),
    THURSDAY(Calendar.THURSDAY),
    FRIDAY(Calendar.FRIDAY),
    SATURDAY(Calendar.SATURDAY);

    private final int firstDayOfWeek;

    EnumCalendarOneWeekStartDay(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    /** The day a stored value names; SUNDAY when it is empty or names no day. */
    public static EnumCalendarOneWeekStartDay from(String value) {
        for (EnumCalendarOneWeekStartDay day : values()) {
            if (String.valueOf(day.firstDayOfWeek).equals(value)) {
                return day;
            }
        }
        return SUNDAY;
    }
}
