package com.alibaba.android.calendar.data.object;

/**
 * One occurrence of an event as the schedule shows it: its span and what it says.
 */
public class InstanceShowObject {
    public long instanceStartTimeMillis;
    public long instanceEndTimeMillis;
    public long eventId;
    public String uniqueId;
    public String folderId;
    public String subject;
    public String location;
    public boolean allDay;
    public String meetingRoom;
    public int attendeeCount;
}
