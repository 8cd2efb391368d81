package unnamed;

import com.alibaba.android.rimet.realm.config.model.EntRealmEnterpriseConfigResult;

/**
 * Keeps the realm's enterprise config the device last got.
 */
public final class RealmConfigStore {
    private volatile EntRealmEnterpriseConfigResult config;

    public void save(EntRealmEnterpriseConfigResult config) {
        this.config = config;
    }

    /** The config kept; null before one came. */
    public EntRealmEnterpriseConfigResult getConfig() {
        return config;
    }

    public static final class InstanceHolder {
        public static final RealmConfigStore instance = new RealmConfigStore();

        private InstanceHolder() {
        }
    }
}
