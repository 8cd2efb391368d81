/*
 * Looks up a day's holiday arrangement and maps it to the widget's enum.
 */
package unnamed

import com.alibaba.android.calendar.data.`object`.HOLIDAY_MODE
import com.alibaba.android.calendarui.widget.base.HolidayModeEnum

import java.util.Calendar

class HolidayModeMapper: HolidayModeBase(){
    override fun getHolidayMode(day: Calendar): HolidayModeEnum {
        // The Calendar is converted into the date form the manager uses. Any mode other than REST
        // or WORK becomes NONE.
        return when(HolidayArrangementManager.getInstance().getMode(CalendarDateConverter.fromCalendar(day))) {
            HOLIDAY_MODE.REST -> HolidayModeEnum.REST
            HOLIDAY_MODE.WORK -> {
                HolidayModeEnum.WORK
            }
            else -> {
                HolidayModeEnum.NONE
            }
        }
    }
}
