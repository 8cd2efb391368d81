package unnamed;

/**
 * The key of one occurrence of an event: its folder, unique id and recurrence id.
 */
public final class EventKeyUtil {

    private EventKeyUtil() {
    }

    public static String buildEventKey(String folderId, String uniqueId, String recurrenceId) {
        return folderId + "_" + uniqueId + "_" + (recurrenceId == null ? "" : recurrenceId);
    }
}
