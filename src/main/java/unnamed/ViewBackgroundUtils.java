package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Backgrounds drawn in code.
 */
public final class ViewBackgroundUtils {

    private ViewBackgroundUtils() {
    }

    /**
     * A rounded card of the color; the shadow's blur lifts the view by elevation, edged in the shadow
     * color.
     */
    public static void setShadowBackground(View view, int color, int cornerRadius, int shadowColor, int shadowRadius, int blurRadius) {
        if (view == null) {
            return;
        }
        GradientDrawable card = new GradientDrawable();
        card.setColor(color);
        card.setCornerRadius(cornerRadius);
        card.setStroke(Math.max(1, shadowRadius / 4), shadowColor);
        view.setBackground(card);
        view.setElevation(blurRadius);
    }
}
