package com.alibaba.android.sdk.calendar.impl.platform.network.model;

import com.selrovel.idl.FieldId;

import java.io.Serializable;

/**
 * An event as sent to the server's event sync, with the folder of its calendar.
 */
public class EventModel implements Serializable {
    @FieldId(1)
    public String folderId;
    @FieldId(2)
    public String uniqueId;
    @FieldId(3)
    public String recurrenceId;
    @FieldId(4)
    public String subject;
    @FieldId(5)
    public String location;
    @FieldId(6)
    public Long startTime;
    @FieldId(7)
    public Long endTime;
    @FieldId(8)
    public Integer allDayEvent;
}
