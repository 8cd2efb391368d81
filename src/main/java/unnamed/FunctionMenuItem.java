package unnamed;

/**
 * One function of a live screen's function menu: its type (1 comments, 2 float window, 3 share,
 * 10 quick note), label, red dot, icon font text and icon colour.
 */
public class FunctionMenuItem {
    public final int type;
    public final String label;
    public boolean redDot;
    public final String icon;
    public final int iconColor;
    /** A drawable shown instead of the icon font text, or 0. */
    public int iconRes;

    public FunctionMenuItem(int type, String label, boolean redDot, int iconRes) {
        this(type, label, redDot, null, 0);
        this.iconRes = iconRes;
    }

    public FunctionMenuItem(int type, String label, boolean redDot, String icon) {
        this(type, label, redDot, icon, 0);
    }

    public FunctionMenuItem(int type, String label, boolean redDot, String icon, int iconColor) {
        this.type = type;
        this.label = label;
        this.redDot = redDot;
        this.icon = icon;
        this.iconColor = iconColor;
    }
}
