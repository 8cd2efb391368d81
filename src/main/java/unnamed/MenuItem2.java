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

    /** An item whose text is a resource (subType) with an icon-font string resource (flags). */
    public MenuItem2(int type, int subType, int flags, boolean enabled) {
        this(type, subType, null, null, enabled, 0, flags);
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
}
