package unnamed;

import android.view.View;

/**
 * Small view helpers that tolerate a missing view.
 */
public class ViewUtils {

    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
