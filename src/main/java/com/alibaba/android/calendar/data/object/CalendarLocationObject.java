package com.alibaba.android.calendar.data.object;

import com.alibaba.android.calendar.base.model.idl.CalendarLocationModel;

import java.io.Serializable;

/**
 * The place of an event as this layer holds it.
 */
public class CalendarLocationObject implements Serializable {
    public String name;
    public String address;
    public Double latitude;
    public Double longitude;

    /** Null for a null model. */
    public static CalendarLocationObject fromIDLModel(CalendarLocationModel model) {
        if (model == null) {
            return null;
        }
        CalendarLocationObject object = new CalendarLocationObject();
        object.name = model.name;
        object.address = model.address;
        object.latitude = model.latitude;
        object.longitude = model.longitude;
        return object;
    }

    public CalendarLocationModel toIDLModel() {
        CalendarLocationModel model = new CalendarLocationModel();
        model.name = name;
        model.address = address;
        model.latitude = latitude;
        model.longitude = longitude;
        return model;
    }

    @Override
    public String toString() {
        return "CalendarLocationObject{" + "name=" + name + ", " + "address=" + address + ", " + "latitude=" + latitude + ", " + "longitude=" + longitude + "}";
    }
}
