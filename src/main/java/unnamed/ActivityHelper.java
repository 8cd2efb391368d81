package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

/** Finds the activity of a given class behind a context. */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    public static <T> T castActivity(Context context, Class<T> clazz) {
        return clazz.isInstance(context) ? clazz.cast(context) : null;
    }

    public static <T> T findActivity(Context context, Class<T> clazz) {
        while (context != null) {
            if (clazz.isInstance(context)) {
                return clazz.cast(context);
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }
}
