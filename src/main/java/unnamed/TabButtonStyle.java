package unnamed;

/**
 * How a tab app's button looks: its title (text or string resource) and description.
 */
public class TabButtonStyle {
    public String title;
    public int titleResId;
    public int descriptionResId;
    /** The icon-font glyphs (string resources) of the button, plain and selected. */
    public int iconFont;
    public int selectedIconFont;
    /** Pictures that stand in for the glyphs when set. */
    public String iconUrl;
    public String selectedIconUrl;

    public TabButtonStyle() {
    }

    public TabButtonStyle(String title, int titleResId, int descriptionResId) {
        this.title = title;
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
    }

    public TabButtonStyle(String title, int iconFont, int selectedIconFont, String iconUrl, String selectedIconUrl) {
        this.title = title;
        this.iconFont = iconFont;
        this.selectedIconFont = selectedIconFont;
        this.iconUrl = iconUrl;
        this.selectedIconUrl = selectedIconUrl;
    }
}
