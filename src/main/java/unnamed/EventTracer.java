package unnamed;

/**
 * Traces an event of the search page with its key, value pairs.
 */
public class EventTracer {

    public static void trace(String event, Object... keyValues) {
        Logger5.info("search", StringUtils2.concat(event, " ", EventArgsBuilder.build(keyValues)));
    }
}
