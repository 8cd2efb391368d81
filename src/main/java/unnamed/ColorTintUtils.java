package unnamed;

import android.widget.TextView;

/**
 * Shows a colour swatch (an icon-font glyph) in its colour, marked when it is the chosen one.
 */
public final class ColorTintUtils {

    private ColorTintUtils() {
    }

    public static void updateState(TextView swatch, int color, boolean selected) {
        swatch.setTextColor(color);
        swatch.setSelected(selected);
    }
}
