/*
 * Mutable data for one list row: default text sizes and spacing, plus id, title, icon, style,
 * click handler and tag.
 */
package unnamed;

import android.view.View;

public final class ListItem {
    public float titleSize = 24.0F;
    public float subtitleSize = 14.0F;
    public float spacing = 8.0F;
    public long id;
    public String title;
    public int iconRes;
    public int style;
    public View.OnClickListener clickListener;
    public Object tag;
}
