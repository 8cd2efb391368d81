package unnamed;

import android.support.v4.content.ContextCompat;

/**
 * Reads resources of the application.
 */
public final class ResourceUtils {

    public static int getColor(int resId) {
        return ContextCompat.getColor(AppContextHolder3.getInstance().getContext(), resId);
    }
}
