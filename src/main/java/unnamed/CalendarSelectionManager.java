package unnamed;

/**
 * The day selected in the schedule, shared by its month and week pagers.
 */
public final class CalendarSelectionManager {
    private static final CalendarSelectionManager INSTANCE = new CalendarSelectionManager();
    private CalendarDateConverter selected;

    public static CalendarSelectionManager getInstance() {
        return INSTANCE;
    }

    public void setSelected(CalendarDateConverter day) {
        selected = day;
    }

    public CalendarDateConverter getSelected() {
        return selected;
    }
}
