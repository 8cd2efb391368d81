package unnamed;

import android.app.Activity;

import com.alibaba.android.teleconf.operation.TeleConfMenuManager;

/**
 * Opens the meeting part's pages.
 */
public class TeleActivityLauncher {
    private static final TeleActivityLauncher INSTANCE = new TeleActivityLauncher();

    public static TeleActivityLauncher getInstance() {
        return INSTANCE;
    }

    /** The call choices as a page of their own; that page is in no file, so the request is logged. */
    public void startTeleCallActionListActivity(Activity activity, TeleConfMenuManager.MenuParams params) {
        AppLogger.log("tele_conf", "TeleActivityLauncher", "call action list " + params.title);
    }
}
