package unnamed;

import android.icu.util.ChineseCalendar;

import java.util.Date;

/**
 * The Chinese lunar calendar's day names, shown under the days when the person turns them on.
 */
public final class LunarUtils {
    private static final String[] TENS = {"\u521d", "\u5341", "\u5eff", "\u5345"};
    private static final String[] UNITS = {"\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94", "\u516d", "\u4e03", "\u516b", "\u4e5d", "\u5341"};

    private LunarUtils() {
    }

    /** The person's setting, where the lunar calendar is offered. */
    public static boolean isLunarEnabled() {
        return CalendarFlags.isLunarCalendarEnabled() && CalendarCloudSettings.isShowLunarCalendarEnabled();
    }

    /** The lunar day of the date: 初一 to 三十 (the 10th 初十, the 20th 二十, the 30th 三十). */
    public static String getLunarDayText(Date date) {
        ChineseCalendar calendar = new ChineseCalendar(date);
        int day = calendar.get(ChineseCalendar.DAY_OF_MONTH);
        if (day == 10) {
            return TENS[0] + UNITS[9];
        }
        if (day == 20) {
            return UNITS[1] + UNITS[9];
        }
        if (day == 30) {
            return UNITS[2] + UNITS[9];
        }
        return TENS[(day - 1) / 10] + UNITS[(day - 1) % 10];
    }
}
