package com.alibaba.android.calendar.data.idl.model;

import com.selrovel.idl.Marshal;

import java.io.Serializable;

/**
 * Wire model: The weather forecast the server answers. No caller reads its fields yet.
 */
public class ForecastWeatherResponseModel implements Marshal, Serializable {

    @Override
    public void decode(int i, Object o) {
    }
}
