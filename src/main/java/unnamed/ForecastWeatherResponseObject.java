package unnamed;

import com.alibaba.android.calendar.data.idl.model.DailyWeatherModel;
import com.alibaba.android.calendar.data.idl.model.ForecastWeatherResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The forecast of the coming days.
 */
public class ForecastWeatherResponseObject {
    public final List<DailyWeatherInfo> forecasts = new ArrayList<DailyWeatherInfo>();

    public static ForecastWeatherResponseObject fromModel(ForecastWeatherResponseModel model) {
        ForecastWeatherResponseObject response = new ForecastWeatherResponseObject();
        if (model != null && model.forecasts != null) {
            for (DailyWeatherModel day : model.forecasts) {
                DailyWeatherInfo info = DailyWeatherInfo.fromModel(day);
                if (info != null) {
                    response.forecasts.add(info);
                }
            }
        }
        return response;
    }

    @Override
    public String toString() {
        return "ForecastWeatherResponseObject{forecasts=" + forecasts + '}';
    }
}
