package unnamed;

/** One entry of the "found" page's config: whether it is shown, and its level. */
public class FoundConfigEntry {
    public boolean enabled;
    public int level;
}
