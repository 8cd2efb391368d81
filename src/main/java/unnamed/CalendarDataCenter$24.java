package unnamed;

import com.alibaba.android.calendar.data.idl.model.ForecastWeatherResponseModel;
import com.alibaba.android.calendar.data.idl.service.WeatherIService;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

/**
 * Asks the server for the forecast of where the person is.
 */
public final class CalendarDataCenter$24 implements Runnable {
    final CalendarDataCenter dataCenter;
    final ForecastWeatherRequestObject request;
    final ApiEventListener listener;

    public CalendarDataCenter$24(CalendarDataCenter dataCenter, ForecastWeatherRequestObject request, ApiEventListener listener) {
        this.dataCenter = dataCenter;
        this.request = request;
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        ServiceLocator3.getService(WeatherIService.class).getForecastWeather(request.toModel(),
                new RequestHandler<ForecastWeatherResponseModel>() {
                    @Override
                    public void onSuccess(ForecastWeatherResponseModel result) {
                        listener.onDataReceived(ForecastWeatherResponseObject.fromModel(result));
                    }

                    @Override
                    public void caught(ResultError error, Throwable exception) {
                        listener.onException(error == null ? "" : error.code, error == null ? "" : error.reason);
                    }
                });
    }
}
