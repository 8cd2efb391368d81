package com.alibaba.android.sdk.calendar.impl.platform.network.model;

import com.selrovel.idl.FieldId;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer to an event sync: the request's sync id and the events it now keeps.
 */
public class EventSyncResponseModel implements Serializable {
    @FieldId(1)
    public String uuid;
    @FieldId(2)
    public List<EventModel> events;
}
