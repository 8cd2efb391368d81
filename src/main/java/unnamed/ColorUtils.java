package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

/** Colours as the document editor writes them: "#RRGGBB", or "#AARRGGBB" when not opaque. */
public final class ColorUtils {

    private ColorUtils() {
    }

    public static String toColorString(int color) {
        if (Color.alpha(color) == 0xFF) {
            return String.format("#%06X", color & 0xFFFFFF);
        }
        return String.format("#%08X", color);
    }

    /** The colour of the string; the default for an empty or unreadable one. */
    public static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
