package unnamed;

/**
 * A click on a result in the experience report.
 */
public class SearchClickRecord {
    public int tab;
    public int section;
    public int position;
    public int type;
    public long time;
    public String value;
}
