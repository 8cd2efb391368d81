package unnamed;

public class CalendarUtils {
}
