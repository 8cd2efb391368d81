package unnamed;

/**
 * A section's place among the results of a query: its index, the position of its first item and
 * how many items it shows.
 */
public class SectionLogInfo {
    public SearchLogInfo logInfo;
    public int sectionIndex;
    public int startPosition;
    public int itemCount;

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }
}
