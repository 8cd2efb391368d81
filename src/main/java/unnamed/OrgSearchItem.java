package unnamed;

/**
 * An org found by its name: the name (its matching part may be marked for highlighting), its id
 * and what else the search answered about it.
 */
public class OrgSearchItem {
    public String name;
    public long orgId;
    public String extra;
}
