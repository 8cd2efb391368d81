package unnamed;

/**
 * The holidays as the server arranges them; an id of 0 means the server sent none. fetchTime is
 * when they were fetched, kept with them in the preferences.
 */
public class HolidayArrangement {
    public long id;
    public long fetchTime;
}
