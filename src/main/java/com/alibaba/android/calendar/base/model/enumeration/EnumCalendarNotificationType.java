package com.alibaba.android.calendar.base.model.enumeration;

/**
 * The kinds of an event's notification that remind the person of it: the reminder itself, a
 * reminder put off for later, and the reminder that comes again after that.
 */
public enum EnumCalendarNotificationType {
    REMIND("remind"),
    REMIND_LATER("remind_later"),
    REMIND_AGAIN("remind_again");

    private final String value;

    EnumCalendarNotificationType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
