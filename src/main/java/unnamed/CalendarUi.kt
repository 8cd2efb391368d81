package unnamed

import android.graphics.drawable.Drawable
import com.alibaba.android.calendarui.widget.base.CalendarUICallback
import com.alibaba.android.calendarui.widget.base.HolidayModeEnum
import java.util.Calendar

/**
 * The week view's access to the providers the program hands to [CalendarContext]: holiday marks,
 * the day icons (the weather) and whether the lunar line is shown.
 */
object CalendarUi {
    fun holidayMode(): HolidayMode = HolidayMode

    fun dateIcons(): DateIcons = DateIcons

    fun dotDisplay(): DotDisplay = DotDisplay

    object HolidayMode {
        fun holidayOf(date: Calendar): HolidayModeEnum? = CalendarContext.holidayModeMapper?.getHolidayMode(date)
    }

    object DateIcons {
        fun isEnabled(): Boolean = CalendarContext.weatherProvider?.isWeatherEnabled == true

        fun hasIcon(dayMillis: Long): Boolean = CalendarContext.weatherProvider?.hasWeather(dayMillis) == true

        fun loadIcon(dayMillis: Long, callback: CalendarUICallback<Drawable?>) {
            CalendarContext.weatherProvider?.loadWeatherIcon(dayMillis, callback)
        }
    }

    object DotDisplay {
        fun isEnabled(): Boolean = CalendarContext.calendarContext.supportLunar()
    }
}
