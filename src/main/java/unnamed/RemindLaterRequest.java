package unnamed;

/**
 * Asks to be reminded of an event again after some minutes (0: when it starts). A reminder of
 * the remind kind is put off as such; any other notification as another kind.
 */
public final class RemindLaterRequest {
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_REMIND = 1;

    public final String folderId;
    public final String uniqueId;
    public final String recurrenceId;
    public final int minutes;
    public final int type;

    public RemindLaterRequest(String folderId, String uniqueId, String recurrenceId, int minutes) {
        this(folderId, uniqueId, recurrenceId, minutes, TYPE_OTHER);
    }

    public RemindLaterRequest(String folderId, String uniqueId, String recurrenceId, int minutes, int type) {
        this.folderId = folderId;
        this.uniqueId = uniqueId;
        this.recurrenceId = recurrenceId;
        this.minutes = minutes;
        this.type = type;
    }
}
