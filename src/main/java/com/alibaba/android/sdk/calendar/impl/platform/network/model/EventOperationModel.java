package com.alibaba.android.sdk.calendar.impl.platform.network.model;

import com.selrovel.idl.FieldId;

import java.io.Serializable;

/**
 * An operation on an event as sent to the server's event sync.
 */
public class EventOperationModel implements Serializable {
    @FieldId(1)
    public String uniqueId;
    @FieldId(2)
    public String operation;
}
