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
}
