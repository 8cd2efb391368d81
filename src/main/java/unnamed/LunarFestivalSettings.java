package unnamed;

/**
 * Whether the lunar calendar is offered.
 */
public final class LunarFestivalSettings {

    private LunarFestivalSettings() {
    }

    public static boolean isEnabled() {
        return CalendarFlags.isLunarCalendarEnabled();
    }
}
