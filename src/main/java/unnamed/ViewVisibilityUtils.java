package unnamed;

import android.view.View;

/**
 * Sets a view's visibility, skipping a view that is not there.
 */
public final class ViewVisibilityUtils {

    private ViewVisibilityUtils() {
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setText(android.widget.TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setViewVisibility(View view, int visibility) {
        setVisibility(view, visibility);
    }

    public static void setVisibilities(int visibility, View... views) {
        for (View view : views) {
            setVisibility(view, visibility);
        }
    }

    /**
     * The icon of an icon-font glyph (its string id) in the colour, sized by the two dimensions: a
     * plain round mark of the colour; none for no glyph.
     */
    public static android.graphics.drawable.Drawable getIconDrawable(int iconId, int colorId, int widthId, int heightId) {
        if (iconId == 0) {
            return null;
        }
        android.content.res.Resources res = AppContextHolder3.getInstance().getApplication().getResources();
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        drawable.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        drawable.setColor(res.getColor(colorId));
        drawable.setSize(res.getDimensionPixelSize(widthId), res.getDimensionPixelSize(heightId));
        return drawable;
    }
}
