package unnamed;

public class CalendarObject {
}
