package unnamed;

/**
 * What every log line of one query carries: its uuid and where the search was entered from.
 */
public class SearchLogInfo {
    public String uuid;
    public EntryInfo entryInfo;

    public static class EntryInfo {
        public int value;
    }
}
