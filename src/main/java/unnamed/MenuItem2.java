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
    /** Whether the item can be chosen. */
    public boolean enabled = true;
    public int order;
    public int flags;

    public MenuItem2(int type, int subType) {
        this(type, subType, null);
    }

    public MenuItem2(int type, String text) {
        this(type, 0, text);
    }

    /** An item whose text is a resource (subType) with an icon-font string resource (flags); see {@link #marked}. */
    public MenuItem2(int type, int subType, int flags, boolean marked) {
        this(type, subType, null, null, marked, 0, flags);
    }

    public MenuItem2(int type, int subType, String text) {
        this(type, subType, text, null, false, 0);
    }

    public MenuItem2(int type, int subType, String text, Object data, boolean marked, int order) {
        this(type, subType, text, data, marked, order, 0);
    }

    public MenuItem2(int type, int subType, String text, Object data, boolean marked, int order, int flags) {
        this.type = type;
        this.subType = subType;
        this.text = text;
        this.data = data;
        this.marked = marked;
        this.order = order;
        this.flags = flags;
    }

    /**
     * The flag the item is made with: every message menu item and plug-in item is made with it off, so it is not
     * whether the item can be chosen (the menus close without acting on an item that can't); no file reads it.
     */
    public boolean marked;

    public MenuItem2(int type, int subType, String text, Object data) {
        this(type, subType, text, data, false, 0);
    }

    /** A second line under the item's text; none for most items. */
    public String subtitle;

    /** Whether the item's text is a resource (its subType). */
    public boolean hasTitleRes() {
        return subType != 0;
    }
}
