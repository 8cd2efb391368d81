package unnamed;

import android.view.View;

/**
 * Looks a view up by id under a root view.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    public static View find(View root, int id) {
        return root == null ? null : root.findViewById(id);
    }
}
