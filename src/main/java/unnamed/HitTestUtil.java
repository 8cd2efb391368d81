package unnamed;

import android.view.View;

/**
 * Whether a point in the parent's coordinates falls on a view as it is drawn (translation
 * included).
 */
public final class HitTestUtil {

    private HitTestUtil() {
    }

    public static boolean hitTest(View view, float x, float y) {
        return view != null && x >= view.getX() && x < view.getX() + view.getWidth()
                && y >= view.getY() && y < view.getY() + view.getHeight();
    }
}
