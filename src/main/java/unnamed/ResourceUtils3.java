/*
 * Formats a string resource with the given arguments using the app context. Any failure, such as
 * an unknown resource id, prints the stack trace and returns null.
 */
package unnamed;

import android.content.Context;

public final class ResourceUtils3 {

    public static String getStringRes(int resId, Object... args) {
        try {
            Context context = AppContextHolder3.getInstance().getContext();
            return context.getString(resId, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
