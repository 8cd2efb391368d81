package com.alibaba.android.calendar.system.event;

import java.util.List;

/** An occurrence of an event of the system calendar. */
public class SystemCalendarInstance {
    private final long eventId;
    public String title;
    public String location;
    public String calendarDisplayName;
    public boolean allDay;
    public long startTime;
    public long endTime;
    public String rRule;
    public int accessLevel;
    public String description;
    public List<SystemCalendarReminder> reminders;
    public int calendarId;
    public int calendarColor;

    public SystemCalendarInstance(long eventId) {
        this.eventId = eventId;
    }

    public SystemCalendarInstance(long eventId, String title, String location, String calendarDisplayName,
                                  boolean allDay, long startTime, long endTime, String rRule, int accessLevel,
                                  String description, List<SystemCalendarReminder> reminders, int calendarId,
                                  int calendarColor) {
        this.eventId = eventId;
        this.title = title;
        this.location = location;
        this.calendarDisplayName = calendarDisplayName;
        this.allDay = allDay;
        this.startTime = startTime;
        this.endTime = endTime;
        this.rRule = rRule;
        this.accessLevel = accessLevel;
        this.description = description;
        this.reminders = reminders;
        this.calendarId = calendarId;
        this.calendarColor = calendarColor;
    }

    public long getEventId() {
        return eventId;
    }
}
