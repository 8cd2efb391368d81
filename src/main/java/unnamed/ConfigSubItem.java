package unnamed;

/** One title bar item's entry under a tab of the home config: whether it is shown. */
public class ConfigSubItem {
    public boolean enabled;
}
