package com.alibaba.android.sdk.calendar;

/**
 * The recurrence of an event as the calendar gives it to the SDK to expand.
 */
public class CalendarExpandMeta {
    private String rRule;
    private long[] rDate;
    private String exRule;
    private long[] exDate;
    private long start;
    private boolean allDay;
    private String createTimezone;
    private long rangeStart;
    private long rangeEnd;

    public String getRRule() { return rRule; }
    public void setRRule(String rRule) { this.rRule = rRule; }
    public long[] getRDate() { return rDate; }
    public void setRDate(long[] rDate) { this.rDate = rDate; }
    public String getExRule() { return exRule; }
    public void setExRule(String exRule) { this.exRule = exRule; }
    public long[] getExDate() { return exDate; }
    public void setExDate(long[] exDate) { this.exDate = exDate; }
    public long getStart() { return start; }
    public void setStart(long start) { this.start = start; }
    public boolean isAllDay() { return allDay; }
    public void setAllDay(boolean allDay) { this.allDay = allDay; }
    public String getCreateTimezone() { return createTimezone; }
    public void setCreateTimezone(String createTimezone) { this.createTimezone = createTimezone; }
    public long getRangeStart() { return rangeStart; }
    public void setRangeStart(long rangeStart) { this.rangeStart = rangeStart; }
    public long getRangeEnd() { return rangeEnd; }
    public void setRangeEnd(long rangeEnd) { this.rangeEnd = rangeEnd; }
}
