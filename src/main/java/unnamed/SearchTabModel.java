package unnamed;

/**
 * A tab of the search page's tab bar: the name of its SearchGroupType and the title it shows.
 */
public class SearchTabModel extends TabItem {
    public String groupType;
    public String title;

    public SearchTabModel(String groupType, String title) {
        this.groupType = groupType;
        this.title = title;
    }
}
