package com.alibaba.doraemon.performance;

import java.util.Calendar;

/**
 * Hands out a calendar set to now, in the default time zone and locale.
 */
public final class CalendarProxy {

    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }
}
