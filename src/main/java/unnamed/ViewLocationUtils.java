package unnamed;

import android.view.View;

/**
 * Where views sit in their window.
 */
public final class ViewLocationUtils {

    private ViewLocationUtils() {
    }

    /** The view's top in its window; 0 for none. */
    public static int getWindowY(View view) {
        if (view == null) {
            return 0;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }
}
