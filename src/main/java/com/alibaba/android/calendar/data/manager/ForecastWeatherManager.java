/*
 * Lazily created singleton that keeps one set of daily forecasts for the calendar. obtainWeather
 * passes four gates in order: the weather setting, a 30-minute throttle on lastRequestTime,
 * location permission, and a location lookup. Only then does it send the adcode, latitude and
 * longitude through the data center's executor. ForecastWeatherManager$2 fills forecastsByTime and
 * the earliest and latest times, and resets the cached week range. isInCachedRange widens those
 * times to whole weeks for the current first day of week, recomputing lazily. getForecast is a
 * plain lookup by exact time key.
 */
package com.alibaba.android.calendar.data.manager;

import android.content.Context;

import com.alibaba.android.dingtalkbase.amap.LocationCallback;
import com.alibaba.android.dingtalkbase.amap.LocationProxy;
import com.amap.api.location.AMapLocation;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CalendarCloudSettings;
import unnamed.CalendarDataCenter;
import unnamed.CalendarDataCenter$24;
import unnamed.CalendarDateConverter;
import unnamed.DailyWeatherInfo;
import unnamed.ActivityUtils2;
import unnamed.CollectionUtils2;
import unnamed.Logger2;
import unnamed.SystemEventUtil;
import unnamed.ForecastWeatherRequestObject;
import unnamed.CalendarWeekUtils;

public class ForecastWeatherManager {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile ForecastWeatherManager instance;

    /**
     * Written by ForecastWeatherManager$2, keyed by DailyWeatherInfo.time.
     */
    final Map<Long, DailyWeatherInfo> forecastsByTime;
    /**
     * Both stay 0 until the first non-empty forecast response arrives.
     */
    long earliestTime;
    long latestTime;

    /**
     * -1 never matches a real first day of week, so the first isInCachedRange call always computes
     * the range.
     */
    private int cachedFirstDayOfWeek;
    /**
     * 0 marks the range as not yet computed; the response listener resets both to 0.
     */
    long cachedRangeStart;
    long cachedRangeEnd;
    /**
     * 0 until the first successful response, after which obtainWeather skips requests for 30
     * minutes.
     */
    long lastRequestTime;

    private ForecastWeatherManager() {
        forecastsByTime = new HashMap<>();
        earliestTime = 0L;
        latestTime = 0L;

        cachedFirstDayOfWeek = -1;
        cachedRangeStart = 0L;
        cachedRangeEnd = 0L;
        lastRequestTime = 0L;
    }

    public static ForecastWeatherManager getInstance() {
        if (instance == null) {
            synchronized (ForecastWeatherManager.class) {
                if (instance == null) {
                    instance = new ForecastWeatherManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when no forecast is cached for that exact time value.
     */
    public final DailyWeatherInfo getForecast(long day) {
        return forecastsByTime.get(Long.valueOf(day));
    }

    /**
     * Answers whether the given time falls within the forecast span widened to full weeks, with
     * both ends inclusive.
     */
    public final boolean isInCachedRange(long instanceStartMonthDay) {
        // 每周开始星期
        int startDayOfWeek = CalendarCloudSettings.getCalendar().getFirstDayOfWeek();
        // Recomputes when the user's first day of week changed or when either bound was reset to 0
        // by a new response.
        if (cachedFirstDayOfWeek != startDayOfWeek || cachedRangeStart == 0L || cachedRangeEnd == 0L) {
            // 缓存日期范围的开始日期
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(earliestTime);
            // 触发 Calendar 字段重新计算
            calendar.getTimeInMillis();
            CalendarDateConverter calendarDateConverter = CalendarDateConverter.fromCalendar(calendar);
            // The start bound becomes the first date listed for the week containing earliestTime.
            // For example, a forecast starting mid-week with Monday as week start extends back to
            // that Monday.
            List<CalendarDateConverter> calendarDateConverters = CalendarWeekUtils.listWeekDates(calendarDateConverter.year, calendarDateConverter.month, calendarDateConverter.day, startDayOfWeek);
            this.cachedRangeStart = earliestTime;
            // Falls back to the raw earliestTime when no week dates come back or the first is
            // null.
            if (!CollectionUtils2.isEmpty(calendarDateConverters) && calendarDateConverters.get(0) != null) {
                this.cachedRangeStart = calendarDateConverters.get(0).toMillis();
            }

            // 缓存日期范围的结束日期
            calendar.setTimeInMillis(latestTime);
            calendar.getTimeInMillis();
            calendarDateConverter = CalendarDateConverter.fromCalendar(calendar);
            calendarDateConverters = CalendarWeekUtils.listWeekDates(calendarDateConverter.year, calendarDateConverter.month, calendarDateConverter.day, startDayOfWeek);
            this.cachedRangeEnd = latestTime;
            int lastIndexInCalendar = calendarDateConverters.size() - 1;
            if (!CollectionUtils2.isEmpty(calendarDateConverters) && calendarDateConverters.get(lastIndexInCalendar) != null) {
                // The end bound becomes the last listed date of the week containing latestTime,
                // stretching the range forward to the week's end.
                this.cachedRangeEnd = calendarDateConverters.get(lastIndexInCalendar).toMillis();
            }

            // 起始日历不同的不命中缓存，需要重新计算
            cachedFirstDayOfWeek = startDayOfWeek;
        }
        return instanceStartMonthDay >= cachedRangeStart && instanceStartMonthDay <= cachedRangeEnd;
    }

    /**
     * Every early exit calls weatherCallback without a null check, so a null callback here throws
     * when weather is disabled, throttled or lacking permission.
     */
    public final void obtainWeather(Context context, OnWeatherCallback weatherCallback) {
        if (!CalendarCloudSettings.isShowWeatherEnabled()) {
            Logger2.log("[ForecastWeatherManager] obtainWeather setting isShowWeather=false.");
            weatherCallback.onChanged();
            return;
        }

        // 1800000 ms is 30 minutes; a request made 29 minutes after the last success returns early
        // with only the callback.
        boolean isCacheRequestTimeExpired = ActivityUtils2.getCurrentTime() - lastRequestTime >= 1800000L;
        if (!isCacheRequestTimeExpired) {
            Logger2.log("[ForecastWeatherManager] obtainWeather isCacheRequestTimeExpired=false.");
            weatherCallback.onChanged();
            return;
        }

        if (!SystemEventUtil.hasLocationPermission()) {
            Logger2.log("[ForecastWeatherManager] obtainWeather hasLocationPermission=false.");
            weatherCallback.onChanged();
            return;
        }

        // The location lookup's answer decides whether a forecast request is made at all.
        LocationProxy.getInstance(context).requestLocation(new LocationCallback() {
            @Override
            public final void onSuccess(AMapLocation aMapLocation) {
                // No location means no request; the caller is still notified so it can redraw with
                // whatever is cached.
                if (aMapLocation == null) {
                    if (weatherCallback != null) {
                        weatherCallback.onChanged();
                    }
                    return;
                }

                // The request carries the location's adcode plus its latitude and longitude.
                ForecastWeatherRequestObject locationInfo = new ForecastWeatherRequestObject(aMapLocation.getAdCode(), aMapLocation.getLatitude(), aMapLocation.getLongitude());
                requestForecastWeather(locationInfo, weatherCallback);
            }


            @Override
            public final void onError(AMapLocation aMapLocation) {
                // A location error leaves the cache and throttle as they were.
                if (weatherCallback != null) {
                    weatherCallback.onChanged();
                }
            }
        }, false);
    }

    /**
     * Hands the request and a ForecastWeatherManager$2 listener to a task on the data center's
     * executor, so the network work runs there and the results return through that listener.
     */
    private void requestForecastWeather(ForecastWeatherRequestObject locationInfo, OnWeatherCallback weatherCallback) {
        CalendarDataCenter dataCenter = CalendarDataCenter.getInstance();
        ForecastWeatherManager$2 listener = new ForecastWeatherManager$2(this, weatherCallback);
        dataCenter.executor.execute(new CalendarDataCenter$24(dataCenter, locationInfo, listener));
    }

    /**
     * On the paths shown, fired whether or not new data was stored; receivers should reread
     * through getForecast.
     */
    public interface OnWeatherCallback {
        void onChanged();
    }
}
