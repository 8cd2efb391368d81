package unnamed;

/**
 * A section shown for a query in the experience report: its tab, its type, how many results it
 * showed and when.
 */
public class SearchSectionRecord {
    public int tab;
    public int section;
    public int count;
    public long cost;

    public SearchSectionRecord(int tab, int section, int count) {
        this.tab = tab;
        this.section = section;
        this.count = count;
    }
}
