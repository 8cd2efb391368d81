/*
 * Turns timestamps into display strings for the calendar and computes month and week boundaries in
 * the device's default time zone. Time-of-day text comes from formatTime, which follows the system
 * 24-hour setting. The range and full-date formatters combine that text with the abbreviated or
 * year-less date helpers and DateUtils2's weekday text. The boundary methods build a fresh
 * Calendar per call and zero the time fields after moving the day. The public currentTime field is
 * shared state that only updateCurrentTime writes here.
 */
package unnamed;

import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class CalendarDateUtils {
    /**
     * Shared pattern used only by parseDateToMillis; it parses in the default time zone, so a date
     * string yields local midnight.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd");

    public static String formatTime(long timeStamp) {
        // The 24-hour choice is read from the system setting on every call, so a change takes
        // effect on the next format.
        boolean is24Hour = DateFormat.is24HourFormat(AppContextHolder3.getInstance().getContext());
        if (is24Hour) {
            return formatTime24Hour(timeStamp);
        } else {
            return DateUtils2.formatTimeHm(timeStamp);
        }
    }

    private static String formatTime24Hour(long timeStamp) {
        String time;
        try {
            // Any exception from the framework formatter switches to DateUtils2's fallback text
            // instead of propagating.
            time = DateUtils.formatDateTime(AppContextHolder3.getInstance().getContext(), timeStamp,
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR);
        }catch (Exception e){
            // 这里存在崩溃可能
            time = DateUtils2.formatDateShortFallback(timeStamp);
        }
        return time;
    }

    /**
     * Check whether the given day is earlier than today, ignoring the time
     * part.
     */
    public static boolean isBeforeToday(long timeStamp) {
        // Compares year, then month, then day of month in the default time zone, so only the
        // calendar day matters. A timestamp late yesterday is before today, and one early today is
        // not. The current time comes from ActivityUtils2, not System.currentTimeMillis.
        Time time = new Time();
        time.set(timeStamp);
        int day = time.monthDay;
        int month = time.month;
        int year = time.year;
        time.set(ActivityUtils2.getCurrentTimeMillis());
        if (year < time.year) {
            return true;
        }
        if (year == time.year) {
            if (month < time.month) {
                return true;
            }
            if (month == time.month && day < time.monthDay) {
                return true;
            }
        }
        return false;
    }

    public static boolean is24HourFormat() {
        return DateFormat.is24HourFormat(AppContextHolder3.getInstance().getContext());
    }

    public static String formatDateWithTime(long timeStamp) {
        String date = formatAbbrevDate(timeStamp);
        // Despite the method name, the second part is the short weekday from DateUtils2, not a
        // time of day.
        String time = DateUtils2.formatWeekdayShort(timeStamp);
        return StringUtils2.concat(date, " ", time);
    }

    public static String formatRelativeDate(long timeStamp) {
        Calendar nowCalendar = CalendarFactory.create();
        nowCalendar.setTimeInMillis(System.currentTimeMillis());
        int nowYear = nowCalendar.get(Calendar.YEAR);

        Calendar thenCalendar = CalendarFactory.create();
        thenCalendar.setTimeInMillis(timeStamp);
        int thenYear = thenCalendar.get(Calendar.YEAR);

        // Only the year is compared, so any timestamp from another year, earlier or later, gets
        // the long form, and same-year timestamps get the shorter month-day form.
        if (nowYear != thenYear) {
            // different year
            return DateUtils2.formatLongDate(timeStamp);
        } else {
            // same year
            return DateUtils2.formatMonthDayShort(timeStamp);
        }
    }

    public static String formatWeekHeader(long startMillis, long endMillis) {
        Calendar c = CalendarFactory.create();
        c.setTimeInMillis(startMillis);
        int startYear = c.get(Calendar.YEAR);
        // The week number comes from the start time alone and follows this Calendar's
        // first-day-of-week and minimal-days settings.
        int weekNumber = c.get(Calendar.WEEK_OF_YEAR);

        c.setTimeInMillis(endMillis);
        int endYear = c.get(Calendar.YEAR);

        // When the range crosses a year both ends use DateUtils2.formatLongDate. Otherwise each
        // end goes through formatRelativeDate, which still shows the long form when that year
        // differs from the current one.
        if (startYear != endYear) {
            // across year boundary
            return AppContextHolder3.getInstance().getContext().getString(
                    AppResources.Strings.dt_calendar_new_list_no_events_in_week_At_At_At,
                    String.valueOf(weekNumber), DateUtils2.formatLongDate(startMillis),
                    DateUtils2.formatLongDate(endMillis));
        } else {
            // within same year
            String from = formatRelativeDate(startMillis);
            String to = formatRelativeDate(endMillis);
            return AppContextHolder3.getInstance().getContext().getString(
                    AppResources.Strings.dt_calendar_new_list_no_events_in_week_At_At_At,
                    String.valueOf(weekNumber), from, to);
        }
    }
    /**
     * 获取当月开始日期（00:00:00）
     * @param timeMillis 时间戳（毫秒）
     * @return 月第一天的Calendar对象
     */
    public static Calendar getMonthStart(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // Adding zero months leaves the date unchanged; the day and time fields set below do the
        // work.
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
    /**
     * 获取当月结束日期（23:59:59.999）
     * @param timeMillis 时间戳（毫秒）
     * @return 月最后一天的Calendar对象
     */
    public static Calendar getMonthEnd(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
        // Setting the day one past the month's last day relies on Calendar's default lenient mode
        // to roll into the 1st of the next month. After the time is set to midnight and 1 ms is
        // subtracted, the result is the month's final millisecond. For a 30-day month, day 30
        // becomes 31, rolls to the next 1st at 00:00, then drops back to 23:59:59.999 of day 30.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar;
    }
    /**
     * 获取当月第一个周日（00:00:00）
     * @param timeMillis 时间戳（毫秒）
     * @return 当月第一个周日的Calendar对象
     */
    public static Calendar getWeekStart(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // 重置为当月1日
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        // 定位到当月第一个周日
        int firstDayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        if (firstDayWeek != Calendar.SUNDAY) {
            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so (8 - d) % 7 days reach the next
            // Sunday. A Wednesday 1st (4) moves 4 days to the 5th, and a Saturday 1st (7) moves 1
            // day to the 2nd.
            calendar.add(Calendar.DAY_OF_MONTH, (7 - firstDayWeek + 1) % 7);
        }

        // 时间归零（00:00:00.000）
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar;
    }

    /**
     * 获取不晚于下月1日的最近周日（00:00:00）
     * @param timeMillis 时间戳（毫秒）
     * @return 该周日的Calendar对象
     */
    public static Calendar getWeekEnd(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
        // As in getMonthEnd, lenient rolling turns the day after the last day into the next
        // month's 1st.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // 回退到下月1日所在周的周日
        calendar.add(Calendar.DAY_OF_MONTH, - (calendar.get(Calendar.DAY_OF_WEEK) - 1));
        return calendar;
    }
    /**
     * 同一天: 日期 星期 开始时间-结束时间
     * 不同天: 日期 时间-日期 时间
     */
    public static String formatDateRange(long startTime, long endTime) {
        Calendar c = CalendarFactory.create();
        c.setTimeInMillis(startTime);
        int startYear = c.get(Calendar.YEAR);
        int startDay = c.get(Calendar.DAY_OF_YEAR);

        c.setTimeInMillis(endTime);
        int endYear = c.get(Calendar.YEAR);
        int endDay = c.get(Calendar.DAY_OF_YEAR);

        // Same day means the same YEAR and DAY_OF_YEAR in CalendarFactory's calendar; when the
        // days differ, each end gets the abbreviated date plus time, without a weekday.
        if (startYear == endYear && startDay == endDay) {
            // Same day
            String date = formatAbbrevDate(startTime);
            String dow = DateUtils2.formatWeekdayShort(startTime);
            String timeRange = StringUtils2.concat(formatTime(startTime), "-",
                    formatTime(endTime));

            return StringUtils2.concat(date, " ", dow, " ", timeRange);
        } else {
            // Different days
            String fromDate = formatAbbrevDateWithWeekday(startTime);
            String toDate = formatAbbrevDateWithWeekday(endTime);
            return StringUtils2.concat(fromDate, "-", toDate);
        }
    }

    /**
     * 日期范围格式化
     * 今天且同一天: 开始时间-结束时间
     * 同一天: 日期 开始时间-结束时间
     * 不同天: 日期 时间-日期 时间
     */
    public static String formatDateRangeSmart(long startTime, long endTime) {
        // Same day, today
        if (DateUtils.isToday(startTime) && DateUtils2.isSameDay(startTime, endTime)) {
            return StringUtils2.concat(formatTime(startTime),"-",formatTime(endTime));
        }
        // Same day
        if (DateUtils2.isSameDay(startTime, endTime)) {
            // formatLongDate omits the year, so a same-day range in another year shows no year
            // either.
            return StringUtils2.concat(formatLongDate(startTime)," ", formatTime(startTime),"-",formatTime(endTime));
        }
        // Different days
        return StringUtils2.concat(formatLongDateWithWeekday(startTime),"-",formatLongDateWithWeekday(endTime));
    }

    /**
     * 格式化: 日期 星期 时间
     */
    public static String formatFullDate(long timeMilis) {
        String date = formatAbbrevDate(timeMilis);
        String time = formatTime(timeMilis);
        String dow = DateUtils2.formatWeekdayShort(timeMilis);
        return StringUtils2.concat(date, " ", dow, " ", time);
    }

    public static String formatLongDateWithWeekday(long timeMilis) {
        // Despite the name, no weekday is added: the result is the year-less date from
        // formatLongDate followed by formatTime.
        String date = formatLongDate(timeMilis);
        String time = formatTime(timeMilis);
        return StringUtils2.concat(date, " ", time);
    }

    /** 日期 时间 */
    public static String formatAbbrevDateWithWeekday(long timeMilis) {
        String date = formatAbbrevDate(timeMilis);
        String time = formatTime(timeMilis);
        return StringUtils2.concat(date, " ", time);
    }

    private static String formatAbbrevDate(long timeStamp) {
        // A formatting failure yields an empty string, so callers that join parts with spaces then
        // begin with a separator.
        try {
            return DateUtils.formatDateTime(AppContextHolder3.getInstance().getContext(), timeStamp,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        } catch (Exception ex) {
            return "";
        }
    }
    public static String formatLongDate(long timeStamp) {
        try {
            // FORMAT_NO_YEAR drops the year even for dates in other years; a failure yields an
            // empty string.
            return DateUtils.formatDateTime(AppContextHolder3.getInstance().getContext(), timeStamp,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR
                            | DateUtils.FORMAT_ABBREV_ALL);
        } catch (Exception ex) {
            return "";
        }
    }


    /**
     * 通过时间戳,生成一个Calendar,设置后的Calendar和[timestamp]一致
     */
    public static Calendar newCalendarAt(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar;
    }

    public static long parseDateToMillis(String dateStr) {
        try {
            Date date;
            // Input in "yyyy-MM-dd" form gives local midnight of that day; a ParseException is
            // logged and 0 is returned, so 0 also marks a failed parse.
            date = DATE_FORMAT.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            Logger2.log(Log.getStackTraceString(e));
        }
        return 0;
    }

    public static long startOfDay(long timestamp) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            // Clearing the time fields in the default time zone gives local midnight; if anything
            // throws, the input is returned unchanged.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis();
        } catch (Exception e) {
            Logger2.log(Log.getStackTraceString(e));
        }
        return timestamp;
    }


    /** The day of the time, in the device's medium date format. */
    public static String formatDate(long timeStamp) {
        // Uses the default locale's medium date style, independent of the 24-hour setting.
        return java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(new java.util.Date(timeStamp));
    }

    /** The time as "yyyy-MM-dd HH:mm:ss", for the logs. */
    public static String format(long timeStamp) {
        // A new formatter is built on each call, using the default locale and time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).format(new java.util.Date(timeStamp));
    }

    public static Calendar convertToCalendar(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        return calendar;
    }

    public static boolean isSameDay(CalendarDateConverter first, CalendarDateConverter second) {
        // Relies on CalendarDateConverter.equals; a null first argument gives false without
        // calling it.
        return first != null && first.equals(second);
    }

    /** The months from the first day's month to the second's; 0 when either is missing. */
    public static int monthsBetween(CalendarDateConverter from, CalendarDateConverter to) {
        if (from == null || to == null) {
            return 0;
        }
        // Counts month changes, not elapsed days: from year Y month 10 to year Y+1 month 2 gives
        // 12 + 2 - 10 = 4, and a later from gives a negative count.
        return (to.year - from.year) * 12 + to.month - from.month;
    }

    /** The six weeks of the month's grid, from the week's first day on or before the 1st. */
    public static java.util.List<CalendarDateConverter> getMonthDays(int year, int month, int firstDayOfWeek) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, so each day starts at midnight; month is passed straight to
        // set as Calendar's month index.
        calendar.clear();
        calendar.set(year, month, 1);
        // firstDayOfWeek must be a Calendar.DAY_OF_WEEK value from 1 to 7, or the loop never
        // matches and does not end. With a Wednesday 1st and Monday (2) as the first day, it steps
        // back 2 days.
        while (calendar.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        java.util.List<CalendarDateConverter> days = new java.util.ArrayList<CalendarDateConverter>(42);
        // 42 cells are six full weeks, enough for any month however its 1st falls, so the grid can
        // include days of the previous and next months.
        for (int i = 0; i < 42; i++) {
            days.add(CalendarDateConverter.fromCalendar(calendar));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The time the schedule last showed. */
    public static long currentTime;

    public static void updateCurrentTime(long timeMillis) {
        // Stored exactly as given, with no check.
        currentTime = timeMillis;
    }
}
