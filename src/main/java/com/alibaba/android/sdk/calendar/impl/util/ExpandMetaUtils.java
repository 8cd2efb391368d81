/*
 * Copies a CalendarExpandMeta into the ExpandMeta form, filling in defaults so that its string and
 * list fields are not left null.
 */
package com.alibaba.android.sdk.calendar.impl.util;

import android.text.TextUtils;

import com.alibaba.android.sdk.calendar.CalendarExpandMeta;
import com.alibaba.android.sdk.calendar.auto.ExpandMeta;

import java.util.TimeZone;

public class ExpandMetaUtils {

    /**
     * 转换成expand.
     */
    public static ExpandMeta toExpandMeta(CalendarExpandMeta expandMeta) {
        ExpandMeta result = new ExpandMeta();
        // A null or empty rule becomes "", as does exrule below, so readers of the result need not
        // null-check them.
        result.rrule = TextUtils.isEmpty(expandMeta.getRRule()) ? "" : expandMeta.getRRule();
        // arrayToList returns an empty list for a null or empty array, so rdate and exdate are
        // always lists.
        result.rdate = Utils.arrayToList(expandMeta.getRDate());
        result.exrule = TextUtils.isEmpty(expandMeta.getExRule()) ? "" : expandMeta.getExRule();
        result.exdate = Utils.arrayToList(expandMeta.getExDate());
        result.start = expandMeta.getStart();
        result.isAllDay = expandMeta.isAllDay();
        // Without a creation time zone, the device's default zone ID is used.
        result.createTimezone = TextUtils.isEmpty(expandMeta.getCreateTimezone()) ? TimeZone.getDefault().getID() : expandMeta.getCreateTimezone();
        result.rangeStart = expandMeta.getRangeStart();
        result.rangeEnd = expandMeta.getRangeEnd();
        return result;
    }
}
