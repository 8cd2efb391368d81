/*
 * Passed to ForecastWeatherManager.obtainWeather by the presenter's weather runnable. When the
 * weather changes, it logs and asks the presenter for a refresh debounced by 200 ms.
 */
package unnamed;

import com.alibaba.android.calendar.data.manager.ForecastWeatherManager;

final class WeatherChangedCallback implements ForecastWeatherManager.OnWeatherCallback {
    final SchedulePresenter presenter;

    WeatherChangedCallback(SchedulePresenter schedulePresenter) {
        this.presenter = schedulePresenter;
    }

    @Override
    public final void onChanged() {
        Logger2.log(new String[]{"[ScheduleFragmentPresenter] obtainWeather refresh weatherInfo"});
        this.presenter.requestRefresh(true);
    }
}
