package com.alibaba.android.calendar.base.model.enumeration;

/**
 * How an event shows the person's time to others: busy or free.
 */
public enum EnumCalendarFreeBusyStatus {
    BUSY(0),
    FREE(1);

    private final int value;

    EnumCalendarFreeBusyStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The status a kept value names; null when none is kept or it names none. */
    public static EnumCalendarFreeBusyStatus fromValue(Integer value) {
        if (value != null) {
            for (EnumCalendarFreeBusyStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
        }
        return null;
    }
}
