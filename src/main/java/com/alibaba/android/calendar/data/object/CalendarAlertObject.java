package com.alibaba.android.calendar.data.object;

/** An alert of a calendar event: the page that shows it. */
public class CalendarAlertObject {
    public String url;
}
