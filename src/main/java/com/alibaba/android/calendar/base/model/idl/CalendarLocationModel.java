package com.alibaba.android.calendar.base.model.idl;

import java.io.Serializable;

/**
 * The place of an event.
 */
public class CalendarLocationModel implements Serializable {
    public String name;
    public String address;
    public Double latitude;
    public Double longitude;
}
