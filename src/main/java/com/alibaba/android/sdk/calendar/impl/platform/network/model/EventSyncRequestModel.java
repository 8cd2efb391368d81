package com.alibaba.android.sdk.calendar.impl.platform.network.model;

import com.selrovel.idl.FieldId;

import java.io.Serializable;
import java.util.List;

/**
 * The server's event sync request: the events, what was done to them, the device's sync id and its flags.
 */
public class EventSyncRequestModel implements Serializable {
    @FieldId(1)
    public List<EventModel> events;
    @FieldId(2)
    public List<EventOperationModel> operationProcess;
    @FieldId(3)
    public String uuid;
    @FieldId(4)
    public boolean offline;
    @FieldId(5)
    public boolean fullEvent;
}
