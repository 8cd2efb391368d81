/*
 * Serves daily weather to the calendar widget from the cached forecast manager. It can check
 * whether a day has weather, open the detail page for a day, and load a day's icon.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils

import com.alibaba.android.calendar.data.manager.ForecastWeatherManager
import com.alibaba.android.calendarui.widget.base.CalendarUICallback
import com.alibaba.android.calendarui.widget.base.WeatherRecordFrom
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.lifecycle.LifecycleMonitor

import java.util.Calendar

class WeatherProvider : WeatherProviderBase() {

    override fun isWeatherEnabled(): Boolean {
        return CalendarCloudSettings.isShowWeatherEnabled()
    }

    /**
     * Returns true only when the time is in the cached range, weather display is turned on, and a
     * forecast with a non-empty icon exists.
     */
    override fun hasWeather(time: Long): Boolean {
        if (ForecastWeatherManager.getInstance().isInCachedRange(time)) {
            if (!CalendarCloudSettings.isShowWeatherEnabled()) {
                return false
            }
            val daily = ForecastWeatherManager.getInstance().getForecast(time)
            return !(daily == null || daily.getIcon().isNullOrEmpty())
        }
        return false
    }

    /**
     * Returns false if there is no calendar, no forecast, no detail URL or no foreground activity.
     * Otherwise it opens the URL, records the click and returns true.
     */
    override fun openWeatherDetail(calendar: Calendar?, from: WeatherRecordFrom): Boolean {
        if (calendar == null) {
            return false
        }
        val dailyWeatherObject = ForecastWeatherManager.getInstance().getForecast(calendar.timeInMillis)
            ?: return false

        val detailUrl = dailyWeatherObject.getDetailUrl()
        if (TextUtils.isEmpty(detailUrl)) {
            return false
        }

        // A foreground activity is needed to start the page, so the detail page does not open
        // while none is available.
        val lifecycleMonitor = Doraemon.getArtifact("LIFECYCLE") as LifecycleMonitor
        val activity = lifecycleMonitor.foregroundTopActivity
        if (activity == null) return false
        MainModuleInterface.getInstance().openUri(activity, Uri.parse(detailUrl), null as android.os.Bundle?)

        Analytics.trackWeatherDetailClick()
        return true
    }

    /**
     * When there is no forecast the method only logs and returns, so the callback is never called.
     */
    override fun loadWeatherIcon(time: Long, calendarUICallback: CalendarUICallback<Drawable?>) {
        val dailyWeatherObject = ForecastWeatherManager.getInstance().getForecast(time)
        if (dailyWeatherObject == null) {
            Logger2.log("dailyWeatherObject is null")
            return
        }

        WeatherIconLoader.load(dailyWeatherObject.getIcon(), calendarUICallback)
    }
}
