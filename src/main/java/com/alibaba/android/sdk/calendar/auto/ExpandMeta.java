package com.alibaba.android.sdk.calendar.auto;

import java.util.ArrayList;

/**
 * The recurrence of an event that the calendar SDK expands into occurrences within a range.
 */
public class ExpandMeta {
    public String rrule;
    public ArrayList<Long> rdate;
    public String exrule;
    public ArrayList<Long> exdate;
    public long start;
    public boolean isAllDay;
    public String createTimezone;
    public long rangeStart;
    public long rangeEnd;
}
