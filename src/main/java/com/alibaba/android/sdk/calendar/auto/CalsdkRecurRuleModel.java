package com.alibaba.android.sdk.calendar.auto;

import java.util.List;

/**
 * The calendar SDK's recurrence rule of an event, field for field the rule of the calendar's wire model.
 */
public class CalsdkRecurRuleModel {
    public String freq;
    public Integer interval;
    public Integer count;
    public Long until;
    public String weekStart;
    public List<Integer> byMonthListOfYear;
    public List<Integer> byWeekListOfYear;
    public List<Integer> byDayListOfYear;
    public List<Integer> byDayListOfMonth;
    public List<String> byDayListOfWeek;
    public List<Integer> bySetPosList;
}
