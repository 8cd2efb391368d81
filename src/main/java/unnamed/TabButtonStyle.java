package unnamed;

/**
 * How a tab app's button looks: its title (text or string resource) and description.
 */
public class TabButtonStyle {
    public String title;
    public int titleResId;
    public int descriptionResId;

    public TabButtonStyle() {
    }

    public TabButtonStyle(String title, int titleResId, int descriptionResId) {
        this.title = title;
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
    }
}
