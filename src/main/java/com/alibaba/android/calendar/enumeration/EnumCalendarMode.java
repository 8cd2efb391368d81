package com.alibaba.android.calendar.enumeration;

/**
 * How the schedule shows its days: a list, one day, three days or the full month.
 */
public enum EnumCalendarMode {
    LIST("list"),
    DIURNAL("day"),
    THREE_DIURNAL("three_day"),
    FULL_MONTH("month");

    /** The mode's name in the schedule's links ("view_type"). */
    public final String viewType;

    EnumCalendarMode(String viewType) {
        this.viewType = viewType;
    }

    /** The mode a link names; null for none. */
    public static EnumCalendarMode fromViewType(String viewType) {
        for (EnumCalendarMode mode : values()) {
            if (mode.viewType.equals(viewType)) {
                return mode;
            }
        }
        return null;
    }
}
