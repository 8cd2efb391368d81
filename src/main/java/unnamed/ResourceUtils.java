package unnamed;

import android.support.v4.content.ContextCompat;

/**
 * Reads resources of the application.
 */
public final class ResourceUtils {

    public static int getColor(int resId) {
        return ContextCompat.getColor(AppContextHolder3.getInstance().getContext(), resId);
    }

    public static android.content.Context getContext() {
        return AppContextHolder3.getInstance().getContext();
    }

    public static android.graphics.drawable.Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(AppContextHolder3.getInstance().getContext(), resId);
    }

    public static android.content.Context appContext() {
        return AppContextHolder3.getInstance().getContext();
    }

    public static android.content.Context getApplicationContext() {
        return appContext();
    }

    public static String getString(int resId) {
        return appContext().getString(resId);
    }

    public static int color(int resId) {
        return getColor(resId);
    }

    public static float getDimension(int resId) {
        return getContext().getResources().getDimension(resId);
    }
}
