package com.alibaba.android.sdk.calendar.auto;

/**
 * An event the calendar SDK sends to the server, with the folder of its calendar.
 */
public class CalsdkSyncEventModel {
    public String folderId;
    public String uniqueId;
    public String recurrenceId;
    public String subject;
    public String location;
    public Long startTime;
    public Long endTime;
    public Integer allDayEvent;
}
