package com.alibaba.android.calendar.base.model.idl;

import java.io.Serializable;

/**
 * A file attached to an event.
 */
public class CalendarAttachmentModel implements Serializable {
    public String fileName;
    public Long fileSize;
    public String url;
}
