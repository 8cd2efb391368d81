package unnamed;

/**
 * A tab of the search page.
 */
public class TabItem {
}
