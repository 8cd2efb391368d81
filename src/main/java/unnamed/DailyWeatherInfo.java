package unnamed;

import com.alibaba.android.calendar.data.idl.model.DailyWeatherModel;

/**
 * The weather of one day as the calendar shows it.
 */
public class DailyWeatherInfo {
    public long time;
    public String iconUrl;
    public String lowTemperature;
    public String highTemperature;
    public String detailUrl;

    /** Null for a null model. */
    public static DailyWeatherInfo fromModel(DailyWeatherModel model) {
        if (model == null) {
            return null;
        }
        DailyWeatherInfo info = new DailyWeatherInfo();
        info.time = NumberUtils.valueOrDefault(model.time, 0L);
        info.iconUrl = model.iconUrl;
        info.lowTemperature = String.valueOf(NumberUtils.valueOrDefault(model.lowTemperature, 0));
        info.highTemperature = String.valueOf(NumberUtils.valueOrDefault(model.highTemperature, 0));
        info.detailUrl = model.detailUrl;
        return info;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String toString() {
        return "DailyWeatherInfo{time=" + time + ", low=" + lowTemperature + ", high=" + highTemperature + '}';
    }

    public String getIcon() {
        return iconUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
