/*
 * Listens for the forecast API answer and loads it into ForecastWeatherManager's shared cache. A
 * non-empty response replaces forecastsByTime, sets the earliest and latest forecast times and
 * clears the week range used by isInCachedRange. It also stamps lastRequestTime to start the
 * throttle. A null or empty response, or an exception, leaves the cache untouched. In every case
 * the caller's OnWeatherCallback is then fired if present.
 */
package com.alibaba.android.calendar.data.manager;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import unnamed.DailyWeatherInfo;
import unnamed.ForecastWeatherResponseObject;
import unnamed.CollectionUtils2;
import unnamed.Logger2;
import unnamed.ActivityUtils2;

final class ForecastWeatherManager$2 implements ApiEventListener {
    /**
     * Manager whose package-visible fields this listener writes directly.
     */
    final ForecastWeatherManager manager;
    final ForecastWeatherManager.OnWeatherCallback callback;

    ForecastWeatherManager$2(ForecastWeatherManager manager, ForecastWeatherManager.OnWeatherCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onProgress(Object tag, int progress) {
    }

    @Override
    public final void onDataReceived(Object data) {
        // A null response is allowed; it skips the cache update but still fires the callback.
        ForecastWeatherResponseObject response = (ForecastWeatherResponseObject) data;
        Logger2.log("[ForecastWeatherManager] obtainWeather onDataReceived forecastWeatherResponseObject=" + response);
        if (response != null && !CollectionUtils2.isEmpty(response.forecasts)) {
            // Clearing before refilling means days absent from the new response are dropped, not
            // kept from an older one.
            manager.forecastsByTime.clear();
            Logger2.log("[ForecastWeatherManager] size=", String.valueOf(response.forecasts.size()));
            // Sentinels: if every entry is null, earliestTime stays Long.MAX_VALUE and latestTime
            // Long.MIN_VALUE after the loop.
            long tempEarliestTime = Long.MAX_VALUE;
            long tempLatestTime = Long.MIN_VALUE;
            for (DailyWeatherInfo dailyWeatherInfo : response.forecasts) {
                if (dailyWeatherInfo != null) {
                    tempEarliestTime = dailyWeatherInfo.time < tempEarliestTime ? dailyWeatherInfo.time : tempEarliestTime;
                    tempLatestTime = dailyWeatherInfo.time > tempLatestTime ? dailyWeatherInfo.time : tempLatestTime;
                    // Keyed by the exact time value; two entries with the same time leave only the
                    // later one.
                    manager.forecastsByTime.put(Long.valueOf(dailyWeatherInfo.time), dailyWeatherInfo);
                }
            }
            manager.earliestTime = tempEarliestTime;
            manager.latestTime = tempLatestTime;
            // Zeroing the range forces isInCachedRange to recompute week bounds from the new
            // earliest and latest times.
            manager.cachedRangeEnd = 0L;
            manager.cachedRangeStart = 0L;
            // Stamped only on success, so a failed or empty answer lets the next obtainWeather
            // retry at once instead of waiting 30 minutes.
            manager.lastRequestTime = ActivityUtils2.getCurrentTime();
        }
        if (this.callback != null) {
            this.callback.onChanged();
        }
    }

    @Override
    public final void onException(String code, String reason) {
        // Cache and lastRequestTime are left unchanged, so the next obtainWeather call is not
        // throttled.
        Logger2.log("[ForecastWeatherManager] obtainWeather onException code=", code, ", reason=", reason);
        if (this.callback != null) {
            callback.onChanged();
        }
    }
}
