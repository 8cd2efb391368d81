package com.alibaba.android.calendar.data.idl.service;

import com.alibaba.android.calendar.data.idl.model.ForecastWeatherRequestModel;
import com.alibaba.android.calendar.data.idl.model.ForecastWeatherResponseModel;
import com.selrovel.idl.AppName;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.SRemote;

/**
 * IDL接口#2(获取天气)
 *
 */
@AppName(value = "DD")
public interface WeatherIService extends SRemote {

    /**
     * 获取天气
     *
     * @param forecastWeatherRequestModel forecastWeatherRequestModel
     * @param requestHandler forecastWeatherResponseModelRequestHandler
     */
    void getForecastWeather(ForecastWeatherRequestModel forecastWeatherRequestModel, RequestHandler<ForecastWeatherResponseModel> requestHandler);

}
