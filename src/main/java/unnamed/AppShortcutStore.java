package unnamed;

import com.alibaba.android.rimet.realm.appdock.model.EntEmpCustomJumpAppResult;
import com.alibaba.android.rimet.realm.appdock.model.EntShortcutBarJumpAppResult;
import com.alibaba.wukong.Callback;

/**
 * Keeps the realm dock's apps the device last got: the org's shortcut bar apps and the person's own
 * custom apps.
 */
public final class AppShortcutStore {
    private volatile EntEmpCustomJumpAppResult customApps;
    private volatile EntShortcutBarJumpAppResult shortcutApps;

    /**
     * Keeps the results given (a null one leaves what is kept) and tells the callback, if any. The
     * flag says whether the dock's observers are to be told; the dock is in no file, so none is.
     */
    public void save(EntEmpCustomJumpAppResult customResult, boolean notifyObserver,
                     EntShortcutBarJumpAppResult shortcutResult, Callback<Void> callback) {
        if (customResult != null) {
            customApps = customResult;
        }
        if (shortcutResult != null) {
            shortcutApps = shortcutResult;
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /** Fetches the apps again; no service of the build gives them, so what is kept stays. */
    public void refresh() {
        AppLogger2.log("shortcut refresh: no realm app service, the kept apps stay");
    }

    /** The org's shortcut bar apps kept; null before any came. */
    public EntShortcutBarJumpAppResult getShortcutApps() {
        return shortcutApps;
    }

    public static final class InstanceHolder {
        public static final AppShortcutStore instance = new AppShortcutStore();

        private InstanceHolder() {
        }
    }
}
