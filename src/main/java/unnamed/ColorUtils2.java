package unnamed;

import android.graphics.Color;

/** Colour helpers. */
public final class ColorUtils2 {

    private ColorUtils2() {
    }

    /** The colour of "#RRGGBB" or "#AARRGGBB"; black for null or anything unreadable. */
    public static int parseColor(String color) {
        if (color == null) {
            return Color.BLACK;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }
}
