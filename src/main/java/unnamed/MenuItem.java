package unnamed;

/** An item of a space menu bar: its id, its icon (a glyph of the icon font) and its title. */
public class MenuItem {

    public final int id;
    public final int iconRes;
    public final String title;

    public MenuItem(int id, int iconRes, String title) {
        this.id = id;
        this.iconRes = iconRes;
        this.title = title;
    }
}
