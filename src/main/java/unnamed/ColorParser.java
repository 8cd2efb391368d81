package unnamed;

import android.graphics.Color;

/** A colour given as text ("#RRGGBB", "#AARRGGBB"), or the fallback when it is missing or bad. */
public final class ColorParser {
    public static int parseColor(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
