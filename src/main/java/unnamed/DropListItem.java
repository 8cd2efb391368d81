package unnamed;

/** One row of the drop list under the web screen's title, as a page set it through its nav bar item. */
public class DropListItem {
    public String id;
    public String url;
    public int iconId;
    public String mediaId;
    public String iconName;
    public String text;
    public boolean checked;
    public boolean badgeJustRedDot;
    public String badge;

    public String getId() {
        return id;
    }
}
