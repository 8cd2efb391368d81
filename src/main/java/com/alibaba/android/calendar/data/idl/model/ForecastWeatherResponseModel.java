package com.alibaba.android.calendar.data.idl.model;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

import java.io.Serializable;
import java.util.List;

/**
 * Wire model: The weather forecast the server answers, one entry a day.
 */
public class ForecastWeatherResponseModel implements Marshal, Serializable {

    @FieldId(1)
    public List<DailyWeatherModel> forecasts;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int i, Object o) {
        if (i == 1) {
            this.forecasts = (List<DailyWeatherModel>) o;
        }
    }
}
