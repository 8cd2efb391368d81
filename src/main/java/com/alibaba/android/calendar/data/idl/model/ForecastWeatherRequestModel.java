package com.alibaba.android.calendar.data.idl.model;

import com.selrovel.idl.Marshal;

import java.io.Serializable;

/**
 * Wire model: A request for the weather forecast. No caller reads its fields yet.
 */
public class ForecastWeatherRequestModel implements Marshal, Serializable {

    @Override
    public void decode(int i, Object o) {
    }
}
