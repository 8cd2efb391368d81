package com.alibaba.android.calendar.system.event;

/**
 * One reminder of a system calendar event: the minutes before the event and the time it fires.
 */
public class SystemCalendarReminder {
    public final long eventId;
    public final int minutes;
    public final long remindTime;

    public SystemCalendarReminder(long eventId, int minutes, long remindTime) {
        this.eventId = eventId;
        this.minutes = minutes;
        this.remindTime = remindTime;
    }

    @Override
    public String toString() {
        return String.valueOf(minutes);
    }
}
