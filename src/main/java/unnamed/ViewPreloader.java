package unnamed;

import android.util.SparseArray;
import android.view.View;

/**
 * Layouts inflated ahead of time, each taken once by the page that needs it.
 */
public class ViewPreloader {
    private static final SparseArray<View> VIEWS = new SparseArray<View>();

    public static synchronized View take(int layoutId) {
        View view = VIEWS.get(layoutId);
        VIEWS.remove(layoutId);
        return view;
    }
}
