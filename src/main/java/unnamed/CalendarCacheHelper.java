package unnamed;

/** The device calendars' events cached for reminding: set again after the shown calendars change. */
public final class CalendarCacheHelper {
    private static final CalendarCacheHelper INSTANCE = new CalendarCacheHelper();

    public static CalendarCacheHelper getInstance() {
        return INSTANCE;
    }

    public static void refresh() {
        SystemEventReminder.scheduleReminders();
    }
}
