package unnamed;

import android.icu.util.ChineseCalendar;

/**
 * The lunar calendar's day names and the traditional festivals that fall on a day.
 */
public final class LunarFestivalProvider {
    private static final LunarFestivalProvider INSTANCE = new LunarFestivalProvider();
    /** Lunar month (1-based) and day of each festival, with its name. */
    private static final Object[][] FESTIVALS = {
            {1, 1, "\u6625\u8282"}, {1, 15, "\u5143\u5bb5\u8282"}, {5, 5, "\u7aef\u5348\u8282"},
            {7, 7, "\u4e03\u5915"}, {8, 15, "\u4e2d\u79cb\u8282"}, {9, 9, "\u91cd\u9633\u8282"}, {12, 8, "\u814a\u516b\u8282"},
    };

    public static LunarFestivalProvider getInstance() {
        return INSTANCE;
    }

    public LunarFestivalInfo getLunarFestival(CalendarDateConverter day) {
        LunarFestivalInfo info = new LunarFestivalInfo();
        if (day == null) {
            return info;
        }
        ChineseCalendar lunar = new ChineseCalendar(day.toDate());
        int month = lunar.get(ChineseCalendar.MONTH) + 1;
        int dayOfMonth = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        info.lunarDay = LunarUtils.getLunarDayText(day.toDate());
        for (Object[] festival : FESTIVALS) {
            if (!leap && (Integer) festival[0] == month && (Integer) festival[1] == dayOfMonth) {
                info.festival = (String) festival[2];
            }
        }
        return info;
    }
}
