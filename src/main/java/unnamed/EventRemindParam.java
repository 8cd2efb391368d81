package unnamed;

/**
 * The event a reminder is about: its calendar folder, its id and, for a repeating event, the
 * occurrence.
 */
public class EventRemindParam {
    public String folderId;
    public String uniqueId;
    public String recurrenceId;
}
