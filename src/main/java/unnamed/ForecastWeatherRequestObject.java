package unnamed;

import com.alibaba.android.calendar.data.idl.model.ForecastWeatherRequestModel;

/**
 * Where the person is, whose weather the calendar asks for.
 */
public class ForecastWeatherRequestObject {
    public final String adCode;
    public final double latitude;
    public final double longitude;

    public ForecastWeatherRequestObject(String adCode, double latitude, double longitude) {
        this.adCode = adCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public ForecastWeatherRequestModel toModel() {
        ForecastWeatherRequestModel model = new ForecastWeatherRequestModel();
        model.adCode = adCode;
        model.latitude = latitude;
        model.longitude = longitude;
        return model;
    }
}
