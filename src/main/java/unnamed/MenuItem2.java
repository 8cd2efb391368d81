package unnamed;

/**
 * An item of a pop-up menu: what it does (type), its kind or text resource (subType), its text, what it acts
 * on (data), whether it can be chosen, its place in the menu and its flags.
 */
public class MenuItem2 {
    public int type;
    public int subType;
    public String text;
    public Object data;
    public boolean enabled;
    public int order;
    public int flags;

    public MenuItem2(int type, int subType) {
        this(type, subType, null);
    }

    public MenuItem2(int type, String text) {
        this(type, 0, text);
    }

    public MenuItem2(int type, int subType, String text) {
        this(type, subType, text, null, true, 0);
    }

    public MenuItem2(int type, int subType, String text, Object data, boolean enabled, int order) {
        this(type, subType, text, data, enabled, order, 0);
    }

    public MenuItem2(int type, int subType, String text, Object data, boolean enabled, int order, int flags) {
        this.type = type;
        this.subType = subType;
        this.text = text;
        this.data = data;
        this.enabled = enabled;
        this.order = order;
        this.flags = flags;
    }

    /** An item of the picture viewer's menu: its id, title and icon (resource ids) and whether it shows as checked. */
    public int id;
    public int titleResId;
    public int iconResId;
    public boolean checked;

    public MenuItem2(int id, int titleResId, int iconResId, boolean checked) {
        this.id = id;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.checked = checked;
    }
}
