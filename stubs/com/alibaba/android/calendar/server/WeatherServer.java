// Stands in for the weather service of the program's server (WeatherIService). It has no weather
// source of its own: it keeps the forecasts it is given by region code and answers a request from
// the ones of the request's region, an unknown region with no forecast.
package com.alibaba.android.calendar.server;

import com.alibaba.android.calendar.data.idl.model.DailyWeatherModel;
import com.alibaba.android.calendar.data.idl.model.ForecastWeatherRequestModel;
import com.alibaba.android.calendar.data.idl.model.ForecastWeatherResponseModel;
import com.alibaba.android.calendar.data.idl.service.WeatherIService;
import com.alibaba.android.user.server.UserServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.protocol.server.LwpServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WeatherServer implements WeatherIService {
    private static final WeatherServer INSTANCE = new WeatherServer();

    private final Map<String, List<DailyWeatherModel>> forecasts = new HashMap<String, List<DailyWeatherModel>>();

    public static WeatherServer get() {
        return INSTANCE;
    }

    public static void plugIn(LwpServer server) {
        UserServer.serve(server, WeatherIService.class, INSTANCE);
    }

    public synchronized void save(String adCode, List<DailyWeatherModel> days) {
        forecasts.put(adCode, new ArrayList<DailyWeatherModel>(days));
    }

    @Override
    public synchronized void getForecastWeather(ForecastWeatherRequestModel request, RequestHandler<ForecastWeatherResponseModel> handler) {
        ForecastWeatherResponseModel response = new ForecastWeatherResponseModel();
        List<DailyWeatherModel> days = request == null ? null : forecasts.get(request.adCode);
        response.forecasts = days == null ? new ArrayList<DailyWeatherModel>() : new ArrayList<DailyWeatherModel>(days);
        handler.onSuccess(response);
    }
}
