package unnamed;

import com.alibaba.android.rimet.realm.appdock.model.EntEmpCustomJumpAppResult;
import com.alibaba.android.rimet.realm.appdock.model.EntShortcutBarJumpAppResult;
import com.alibaba.android.rimet.realm.model.RealmAppOrgModel;
import com.alibaba.wukong.Callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the realm dock's apps the device last got: the org's shortcut bar apps and the person's own
 * custom apps.
 */
public final class AppShortcutStore {
    private volatile EntEmpCustomJumpAppResult customApps;
    private volatile EntShortcutBarJumpAppResult shortcutApps;
    private final List<Observer> observers = new CopyOnWriteArrayList<>();

    /** Hears that the kept apps changed, and whether the change is to be told on. */
    public interface Observer {
        void onAppsChanged(boolean notifyObserver);
    }

    public void addObserver(Observer observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    /**
     * Keeps the results given (a null one leaves what is kept; each org's bar menu goes to
     * ShortcutMenuConfig), tells the docks that observe the store, with the flag, and the callback,
     * if any.
     */
    public void save(EntEmpCustomJumpAppResult customResult, boolean notifyObserver,
                     EntShortcutBarJumpAppResult shortcutResult, Callback<Void> callback) {
        if (customResult != null) {
            customApps = customResult;
        }
        if (shortcutResult != null) {
            shortcutApps = shortcutResult;
            if (shortcutResult.result != null) {
                for (RealmAppOrgModel org : shortcutResult.result) {
                    if (org != null) {
                        ShortcutMenuConfig.saveMenuConfig(org.orgId, org.menuList);
                    }
                }
            }
        }
        for (Observer observer : observers) {
            observer.onAppsChanged(notifyObserver);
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

    /** The person's custom apps kept; null before any came. */
    public EntEmpCustomJumpAppResult getCustomApps() {
        return customApps;
    }

    public static final class InstanceHolder {
        public static final AppShortcutStore instance = new AppShortcutStore();

        private InstanceHolder() {
        }
    }
}
