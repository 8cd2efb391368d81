package unnamed;

/**
 * A page of a section's results loaded in the experience report.
 */
public class SearchPageRecord {
    public int section;
    public int page;
}
