package unnamed;

import android.app.Activity;
import android.view.View;

/** The navigation bar of a screen. */
public final class NavigationBarUtils {
    private NavigationBarUtils() {
    }

    /** How far the navigation bar takes the window's right edge (a phone turned on its side); 0 where it lies below. */
    public static int getNavigationBarRightInset(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        android.view.WindowInsets insets = decor.getRootWindowInsets();
        return insets == null ? 0 : insets.getSystemWindowInsetRight();
    }
}
