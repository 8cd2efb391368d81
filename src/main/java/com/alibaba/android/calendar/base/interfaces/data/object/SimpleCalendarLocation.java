package com.alibaba.android.calendar.base.interfaces.data.object;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 日程地点: its name, address and coordinates.
 */
public class SimpleCalendarLocation implements Serializable {
    @JSONField(name = "name")
    public String name;

    @JSONField(name = "address")
    public String address;

    @JSONField(name = "latitude")
    public Double latitude;

    @JSONField(name = "longitude")
    public Double longitude;

    @Override
    public String toString() {
        return "SimpleCalendarLocation{name='" + name + "', address='" + address + "'}";
    }
}
