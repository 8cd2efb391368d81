package unnamed;

import android.support.v4.content.ContextCompat;

import com.alibaba.doraemon.Doraemon;

/**
 * Reads resources of the application.
 */
public final class ResourceUtils {

    public static int getColor(int resId) {
        return ContextCompat.getColor(Doraemon.getContext(), resId);
    }
}
