package unnamed;

import android.graphics.drawable.Drawable;

import com.alibaba.android.dingtalk.openapi.home.extensionpoint.EpHomeMenu;

/**
 * A menu of the home header: an extension menu with its icon (a drawable or an icon-font glyph).
 */
public abstract class HomeMenuItem implements EpHomeMenu {

    /** The icon: a drawable, else a glyph of the icon font. */
    public static class IconInfo {
        public Drawable icon;
        public IconFont iconfont;
    }

    /** A glyph of the icon font, as a string resource. */
    public static class IconFont {
        public final int textResId;

        public IconFont(int textResId) {
            this.textResId = textResId;
        }
    }

    public abstract IconInfo getIconInfo();
}
