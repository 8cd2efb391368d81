package com.alibaba.android.calendar.data.idl.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.io.Serializable;

/**
 * Wire model: where the person is, whose weather is asked for.
 */
public class ForecastWeatherRequestModel implements Marshal, Serializable {
    /** The region's administrative code. */
    @FieldId(1)
    public String adCode;

    @FieldId(2)
    public Double latitude;

    @FieldId(3)
    public Double longitude;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                this.adCode = (String) o;
                break;
            case 2:
                this.latitude = (Double) o;
                break;
            case 3:
                this.longitude = (Double) o;
                break;
        }
    }
}
