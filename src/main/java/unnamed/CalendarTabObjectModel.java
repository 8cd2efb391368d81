package unnamed;

/**
 * An item of the calendar tab's list; its view type tells which holder shows it.
 */
public class CalendarTabObjectModel {
    public final int viewType;

    public CalendarTabObjectModel(int viewType) {
        this.viewType = viewType;
    }
}
