package com.alibaba.android.calendar.data.object;

import com.alibaba.android.calendar.base.model.idl.CalendarMeetingRoomModel;

import java.io.Serializable;

/**
 * The meeting room of an event as this layer holds it.
 */
public class CalendarMeetingRoomObject implements Serializable {
    public String roomId;
    public String name;

    /** Null for a null model. */
    public static CalendarMeetingRoomObject fromIDLModel(CalendarMeetingRoomModel model) {
        if (model == null) {
            return null;
        }
        CalendarMeetingRoomObject object = new CalendarMeetingRoomObject();
        object.roomId = model.roomId;
        object.name = model.name;
        return object;
    }

    public CalendarMeetingRoomModel toIDLModel() {
        CalendarMeetingRoomModel model = new CalendarMeetingRoomModel();
        model.roomId = roomId;
        model.name = name;
        return model;
    }

    @Override
    public String toString() {
        return "CalendarMeetingRoomObject{" + "roomId=" + roomId + ", " + "name=" + name + "}";
    }
}
