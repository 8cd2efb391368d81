package unnamed;

import android.view.View;

/**
 * Sets what views show and do, skipping views that are not there.
 */
public class ViewVisibilityChecker {

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /** Whether the view shows on the screen: it and its parents are visible and some of it is within the window. */
    public static boolean isVisible(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect());
    }
}
