package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Loads in the background, early in the main process, what the first screens read at once: the
 * preference files of the start and of the signed-in user's config.
 */
public final class LaunchPreloader {
    private static final LaunchPreloader INSTANCE = new LaunchPreloader();
    private volatile boolean started;

    public static LaunchPreloader getInstance() {
        return INSTANCE;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        new com.alibaba.doraemon.threadpool.Thread("launch-preload").start(new Runnable() {
            @Override
            public void run() {
                preload();
            }
        });
    }

    public void preload() {
        Application application = AppContextHolder3.getInstance().getApplication();
        if (application == null) {
            return;
        }
        long uid = AccountManager2.getInstance().getUid();
        for (String name : new String[]{"PreferenceForAppStart", "PreferenceUtils", "sp_launch_switch",
                "dt_gaea_config_" + uid}) {
            application.getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
        }
    }
}
