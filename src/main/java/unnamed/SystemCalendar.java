package unnamed;

/**
 * A visible calendar of the system calendar provider.
 */
public class SystemCalendar {
    public final int calendarId;
    public final String displayName;
    public final int color;

    public SystemCalendar(int calendarId, String displayName, int color) {
        this.calendarId = calendarId;
        this.displayName = displayName;
        this.color = color;
    }
}
