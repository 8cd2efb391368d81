package com.alibaba.android.sdk.calendar.auto;

import com.alibaba.android.calendar.base.model.idl.CalendarEventModel;

import java.util.ArrayList;

/**
 * A calendar as the calendar SDK syncs it, field for field the calendar's wire model.
 */
public class CalsdkCalendarModel {
    public Long calendarId;
    public String folderId;
    public long version;
    public long owner;
    public String timezone;
    public ArrayList<CalendarEventModel> events;
}
