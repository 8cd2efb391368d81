package unnamed;

import com.alibaba.android.calendar.data.object.HOLIDAY_MODE;

import java.util.Locale;

/**
 * The holiday arrangement of a day, from the arrangements the schedule keeps.
 */
public final class HolidayArrangementManager {
    private static final HolidayArrangementManager INSTANCE = new HolidayArrangementManager();

    public static HolidayArrangementManager getInstance() {
        return INSTANCE;
    }

    public HOLIDAY_MODE getMode(CalendarDateConverter day) {
        if (day == null) {
            return HOLIDAY_MODE.NONE;
        }
        HolidayArrangementObject arrangement = HolidayCache.getInstance().get(
                String.format(Locale.US, "%04d%02d%02d", day.year, day.month + 1, day.day));
        if (arrangement == null) {
            return HOLIDAY_MODE.NONE;
        }
        if (arrangement.type == HolidayArrangementObject.TYPE_HOLIDAY) {
            return HOLIDAY_MODE.REST;
        }
        return arrangement.type == HolidayArrangementObject.TYPE_WORKDAY ? HOLIDAY_MODE.WORK : HOLIDAY_MODE.NONE;
    }
}
