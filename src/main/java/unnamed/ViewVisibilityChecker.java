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
}
