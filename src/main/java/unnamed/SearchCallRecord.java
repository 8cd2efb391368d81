package unnamed;

/**
 * A call of a search source in the experience report: when, how long, how many results.
 */
public class SearchCallRecord {
    public int tab;
    public int type;
    public long time;
    public long cost;
    public int count;
    public String error;
    public boolean skipped;
}
