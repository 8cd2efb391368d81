package unnamed;

/**
 * One day of the holiday arrangement: a day off or a shifted working day, by its date key.
 */
public class HolidayArrangementObject {
    public static final int TYPE_HOLIDAY = 1;
    public static final int TYPE_WORKDAY = 2;

    /** The day, "yyyyMMdd". */
    public String date;
    public int type;
    public String name;
}
