/*
 * Builds oval GradientDrawables of a given pixel size: one filled with a single color, and one
 * with a colored ring over a background fill.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class CalendarDrawables {

    public static Drawable createCircleDrawable(int color, int sizeInPixels) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);

        drawable.setColor(color);
        drawable.setSize(sizeInPixels, sizeInPixels);

        return drawable;
    }
    public static Drawable createCircleStrokeDrawable(int strokeColor, int sizeInPixels, int strokeWidthInPixels) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);

        drawable.setSize(sizeInPixels, sizeInPixels);
        // 设置描边颜色和边框宽度
        drawable.setStroke(strokeWidthInPixels, strokeColor);
        // The inside is filled with the ui_common_fg_z1_color resource, so only the ring takes
        // strokeColor.
        drawable.setColor(ResourceUtils4.getColor(AppResources.Colors.ui_common_fg_z1_color));

        return drawable;
    }
}
