package unnamed;

import android.content.Context;

/**
 * The context that the shared UI widgets (toasts and the like) take their resources from: the
 * running application.
 */
public class UiResourceUtils {
    public static Context context = currentApplication();

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
