package unnamed;

/**
 * A folder of calendars: the person's own, a shared or a mail one, and whether it is shown.
 */
public class CalendarFolderObject {
    public String folderId;
    public String name;
    public boolean selected;
}
