package com.alibaba.android.calendar.base.model.idl;

import java.io.Serializable;
import java.util.List;

/**
 * Wire model of a calendar as the server syncs it: its events (the main event first, then its
 * exceptions) and the version that orders its changes.
 */
public class CalendarModel implements Serializable {
    public Long calendarId;
    public String folderId;
    public long version;
    /** The uid of the person who created the calendar. */
    public long owner;
    /** The zone of the creator's times. */
    public String timezone;
    public List<CalendarEventModel> events;
}
