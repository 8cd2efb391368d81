package unnamed;

import android.graphics.drawable.Drawable;

import com.alibaba.android.calendarui.widget.base.CalendarUICallback;
import com.alibaba.android.calendarui.widget.base.WeatherRecordFrom;

import java.util.Calendar;

/**
 * The weather the calendar views show on a day: whether there is one, its icon, and its detail.
 */
public abstract class WeatherProviderBase {

    public abstract boolean isWeatherEnabled();

    public abstract boolean hasWeather(long time);

    public abstract boolean openWeatherDetail(Calendar calendar, WeatherRecordFrom from);

    public abstract void loadWeatherIcon(long time, CalendarUICallback<Drawable> callback);
}
