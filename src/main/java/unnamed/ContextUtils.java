package unnamed;

/**
 * The application's strings, for code without a context at hand.
 */
public final class ContextUtils {

    public static String getString(int resId) {
        return ResourceUtils4.getString(resId);
    }

    public static android.content.Context getContext() {
        return AppContextHolder3.getInstance().getContext();
    }

    public static int getColor(int resId) {
        return ResourceUtils4.getColor(resId);
    }

    public static int getDimension(int resId) {
        return ResourceUtils4.getDimensionPixelSize(resId);
    }

    /** The drawable of the id; null for none. */
    public static android.graphics.drawable.Drawable getDrawable(int resId) {
        return resId <= 0 ? null : getContext().getResources().getDrawable(resId);
    }

    /** Whether the activity is still on: neither finishing nor destroyed. */
    public static boolean isActive(android.app.Activity activity) {
        return ActivityUtils2.isActivityAlive(activity);
    }

    /** A context still usable: not null, and not a screen that is finishing or gone. */
    public static boolean isValid(android.content.Context context) {
        return context != null && (!(context instanceof android.app.Activity) || ActivityUtils2.isActivityAlive(context));
    }
}
