package com.alibaba.android.calendar.data.idl.model;

import com.selrovel.idl.FieldId;

import java.io.Serializable;

/**
 * Wire model: the weather of one day.
 */
public class DailyWeatherModel implements Serializable {
    /** The start of the day. */
    @FieldId(1)
    public Long time;

    @FieldId(2)
    public String iconUrl;

    @FieldId(3)
    public Integer lowTemperature;

    @FieldId(4)
    public Integer highTemperature;

    @FieldId(5)
    public String detailUrl;
}
