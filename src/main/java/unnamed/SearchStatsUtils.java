package unnamed;

/**
 * Counts a search event with its key, value pairs.
 */
public class SearchStatsUtils {

    public static void commitEvent(String event, Object... keyValues) {
        SearchTracker.getInstance().click(event, EventArgsBuilder.build(keyValues));
    }
}
