package unnamed;

import com.alibaba.android.calendarui.widget.base.HolidayModeEnum;

import java.util.Calendar;

/**
 * Whether a day is a day off or a shifted working day, for the calendar views' marks.
 */
public abstract class HolidayModeBase {

    public abstract HolidayModeEnum getHolidayMode(Calendar day);
}
