package unnamed;

public class CalendarTabObjectModel {
}
