package unnamed;

import android.graphics.Typeface;

/** The app's icon font, from which the icon strings (icon_...) are drawn. */
public final class IconFontUtils {
    private static final FontIconProvider PROVIDER = new FontIconProvider();

    private IconFontUtils() {
    }

    /** The icon font; the icon's name does not change which font it is. */
    public static Typeface getTypeface(String iconName) {
        try {
            return PROVIDER.getTypeface("");
        } catch (RuntimeException e) {
            // No icon font shipped: the icon strings are then plain glyphs of the default font.
            return Typeface.DEFAULT;
        }
    }

    /** The icon font (part lightapp: the rich text node's), as for any icon. */
    public static Typeface getTypeface() {
        return getTypeface("");
    }

    /** The text that draws the icon: an icon's string is its glyph of the icon font. */
    public static CharSequence getIconText(String iconName) {
        return iconName == null ? "" : iconName;
    }
}
