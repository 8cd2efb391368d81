package com.alibaba.android.calendar.data.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.android.calendar.data.idl.model.DailyWeatherModel;
import com.alibaba.android.calendar.server.WeatherServer;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The calendar's weather: fetched for where the device is only when the setting and location
 * permission allow it, and counted as covering whole weeks around the forecast days.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ForecastWeatherManagerTest {

    private static long day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        return calendar.getTimeInMillis();
    }

    private static DailyWeatherModel forecast(long time, int low, int high) {
        DailyWeatherModel model = new DailyWeatherModel();
        model.time = time;
        model.lowTemperature = low;
        model.highTemperature = high;
        return model;
    }

    /** The weather and week-start settings set here go back to unset for the tests after. */
    @After
    public void putTheSettingsBack() {
        CloudSettingMemCache.getInstance().putValue("calendar_function", "c_setting_show_weather", null);
        CloudSettingMemCache.getInstance().putValue("calendar_function", "c_setting_startday", null);
    }

    @Test
    public void keepsTheForecastOfWhereTheDeviceIsAndCoversItsWeeks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ForecastWeatherManager manager = ForecastWeatherManager.getInstance();
        final AtomicInteger changed = new AtomicInteger();
        ForecastWeatherManager.OnWeatherCallback callback = new ForecastWeatherManager.OnWeatherCallback() {
            @Override
            public void onChanged() {
                changed.incrementAndGet();
            }
        };

        CloudSettingMemCache.getInstance().putValue("calendar_function", "c_setting_show_weather", "0");
        manager.obtainWeather(app, callback);
        assertEquals(1, changed.get());

        CloudSettingMemCache.getInstance().putValue("calendar_function", "c_setting_show_weather", "1");
        CloudSettingMemCache.getInstance().putValue("calendar_function", "c_setting_startday", "2");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Wednesday 9 and Thursday 10 March 2022
        WeatherServer.get().save("", Arrays.asList(forecast(day(2022, 2, 9), 3, 12), forecast(day(2022, 2, 10), 5, 15)));

        manager.obtainWeather(app, callback);
        for (int i = 0; i < 200 && changed.get() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertEquals(2, changed.get());
        assertEquals("15", manager.getForecast(day(2022, 2, 10)).highTemperature);
        assertNull(manager.getForecast(day(2022, 2, 11)));
        // Weeks start on Monday: 7 to 13 March is covered, the days around it are not.
        assertTrue(manager.isInCachedRange(day(2022, 2, 7)));
        assertTrue(manager.isInCachedRange(day(2022, 2, 13)));
        assertFalse(manager.isInCachedRange(day(2022, 2, 6)));
        assertFalse(manager.isInCachedRange(day(2022, 2, 14)));
    }
}
