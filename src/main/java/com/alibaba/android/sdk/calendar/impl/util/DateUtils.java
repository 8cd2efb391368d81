package com.alibaba.android.sdk.calendar.impl.util;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Day bounds in a time zone.
 */
public final class DateUtils {

    /** The last millisecond of the day, in the zone, that holds the time. */
    public static long getDateEndTime(TimeZone timeZone, long timeMillis) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }
}
