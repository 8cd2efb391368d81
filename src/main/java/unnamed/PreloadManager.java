package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

/**
 * Loads the classes of the app's screens ahead of their first opening, without initializing them.
 */
public class PreloadManager {
    private static final PreloadManager INSTANCE = new PreloadManager();
    private volatile int preloaded;

    public static PreloadManager getInstance() {
        return INSTANCE;
    }

    void preload() {
        Context context = AppContextHolder3.getInstance().getContext();
        if (context == null) {
            return;
        }
        int count = 0;
        try {
            ActivityInfo[] activities = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities != null) {
                for (ActivityInfo activity : activities) {
                    try {
                        Class.forName(activity.name, false, context.getClassLoader());
                        count++;
                    } catch (Throwable ignored) {
                        // a screen declared without its class
                    }
                }
            }
        } catch (Throwable t) {
            AppLogger.log("launch", "PreloadManager", "preload failed: " + t.getMessage());
        }
        preloaded = count;
    }

    public static final class PreloadTask implements Runnable {
        private final PreloadManager manager;

        public PreloadTask(PreloadManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            manager.preload();
        }
    }

    /** The web page preloaded for the model, taken over by the screen that opens it; no file preloads one, so none is held. */
    public android.view.View getPreloadView(Object preloadModel) {
        return null;
    }
}
