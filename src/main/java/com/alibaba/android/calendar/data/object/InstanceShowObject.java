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
    /** The occurrence's recurrence id; null for an event that does not repeat. */
    public String recurrenceId;
    /** Its folder as the schedule shows it: name, colour, kind, sharing and what the person may see. */
    public String folderName;
    public int color;
    public int folderType;
    public boolean share;
    public boolean canShareCalendarEnterDetail;
    public int privilege;
    public unnamed.CalendarFolder folderObject;

    /** The occurrence of an event at the event's own start and end. */
    public static InstanceShowObject fromEvent(unnamed.CalendarEventObject event) {
        InstanceShowObject instance = new InstanceShowObject();
        instance.instanceStartTimeMillis = event.startTime;
        instance.instanceEndTimeMillis = event.endTime;
        instance.eventId = event.eventId;
        instance.uniqueId = event.uniqueId;
        instance.recurrenceId = event.recurrenceId;
        instance.folderId = event.folderId;
        instance.subject = event.subject;
        instance.location = event.location;
        instance.allDay = event.allDay;
        return instance;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /** The recurrence id, else the occurrence's start (milliseconds) as text. */
    public String getRecurrenceIdOrStartTime() {
        return recurrenceId != null && !recurrenceId.isEmpty() ? recurrenceId : String.valueOf(instanceStartTimeMillis);
    }

    public long getInstanceStartTimeMillis() {
        return instanceStartTimeMillis;
    }

    public long getInstanceEndTimeMillis() {
        return instanceEndTimeMillis;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public void setCanShareCalendarEnterDetail(boolean canShareCalendarEnterDetail) {
        this.canShareCalendarEnterDetail = canShareCalendarEnterDetail;
    }

    public void setPrivilege(int privilege) {
        this.privilege = privilege;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFolderType(int folderType) {
        this.folderType = folderType;
    }

    public void setFolderObject(unnamed.CalendarFolder folderObject) {
        this.folderObject = folderObject;
    }
}
