package unnamed;

/**
 * An item of a menu: its id, title and icon (resource ids; an icon is an icon-font string) and
 * whether it shows as checked.
 */
public class MenuItem2 {
    public final int id;
    public final int titleResId;
    public final int iconResId;
    public boolean checked;

    public MenuItem2(int id, int titleResId, int iconResId, boolean checked) {
        this.id = id;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.checked = checked;
    }
}
