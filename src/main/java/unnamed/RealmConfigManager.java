package unnamed;

import com.alibaba.android.rimet.realm.config.model.EntRealmEnterpriseConfigResult;
import com.alibaba.wukong.Callback;

/**
 * Gets the realm's enterprise config for the device.
 */
public final class RealmConfigManager {
    private static final RealmConfigManager INSTANCE = new RealmConfigManager();

    public static RealmConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Fetches the config again; no service of the build gives it, so the callback (null for none)
     * gets the one kept.
     */
    public void refresh(Callback<EntRealmEnterpriseConfigResult> callback) {
        AppLogger2.log("config", "refresh: no realm config service, the kept config stays");
        if (callback != null) {
            callback.onSuccess(RealmConfigStore.InstanceHolder.instance.getConfig());
        }
    }
}
