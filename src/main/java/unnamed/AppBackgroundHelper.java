package unnamed;

/**
 * What the app does on going to the background: logs it and frees memory caches.
 */
public class AppBackgroundHelper {

    public static void onEnterBackground() {
        AppLogger.log("general", "AppBackgroundHelper", "enter background");
        ResourceCleaner.clean();
    }

    /** A page kept while the app is in the background drops what it can draw again. */
    public static void releaseFragment(android.support.v4.app.Fragment fragment) {
        if (fragment != null && fragment.getView() != null) {
            fragment.getView().destroyDrawingCache();
        }
    }
}
