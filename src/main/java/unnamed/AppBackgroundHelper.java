package unnamed;

/**
 * What the app does on going to the background: logs it and frees memory caches.
 */
public class AppBackgroundHelper {

    public static void onEnterBackground() {
        AppLogger.log("general", "AppBackgroundHelper", "enter background");
        ResourceCleaner.clean();
    }
}
