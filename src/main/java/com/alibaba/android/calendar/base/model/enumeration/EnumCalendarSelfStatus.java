package com.alibaba.android.calendar.base.model.enumeration;

/**
 * The person's own answer to an event.
 */
public enum EnumCalendarSelfStatus {
    NEEDS_ACTION,
    ACCEPTED,
    DECLINED,
    TENTATIVE
}
