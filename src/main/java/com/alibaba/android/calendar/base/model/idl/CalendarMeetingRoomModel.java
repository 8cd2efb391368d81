package com.alibaba.android.calendar.base.model.idl;

import java.io.Serializable;

/**
 * The meeting room booked for an event.
 */
public class CalendarMeetingRoomModel implements Serializable {
    public String roomId;
    public String name;
}
