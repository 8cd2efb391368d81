/*
 * Receives realm enterprise config results by stream sync, acknowledges them, and marks in
 * preferences that sync data has been loaded. It stores only the highest-version result in the
 * config store and records that version as the config sync time. Its onTooLong2 listener
 * acknowledges and, in realm mode, asks the config manager to refresh.
 */
package unnamed;

import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.rimet.realm.config.model.EntRealmEnterpriseConfigResult;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncEventListener;

import java.util.Collection;
import java.util.List;

public final class RealmConfigSyncHandler extends StreamSyncHandler<EntRealmEnterpriseConfigResult> {

    private RealmConfigSyncHandler() {
        super(43004, EntRealmEnterpriseConfigResult.class);
    }

    public static RealmConfigSyncHandler getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public final void onReceived(List<EntRealmEnterpriseConfigResult> data, SyncAck ack) {
        if (ack != null) {
            ack.success();
        }

        if (CollectionUtils6.isEmpty((Collection) data)) {
            AppLogger2.log("config", "sync data invalid");
            return;
        }

        // 打开加载标记
        PreferenceUtils2.putBoolean("realm_has_load_sync_data", true);

        EntRealmEnterpriseConfigResult validModel = null;
        // Starting at -1 lets a version of 0 still be chosen; among equal versions the earliest
        // result wins.
        long maxVersion = -1L;
        for (EntRealmEnterpriseConfigResult model : data) {
            if (model == null) {
                continue;
            }

            long version = NumberUtils.toLong(model.version, 0L);
            if (version > maxVersion) {
                validModel = model;
                maxVersion = version;
            }
        }

        if (validModel != null) {
            RealmConfigStore.InstanceHolder.instance.save(validModel);
            // The version is parsed again and gives the same value as maxVersion.
            DowngradeReporter.saveSyncTime("sync_time_config", NumberUtils.toLong(validModel.version, 0L));
        }
    }

    public final SyncEventListener syncListener = new SyncEventListener() {

        @Override
        public final void onTooLong2(SyncAck syncAck) {
            if (syncAck != null) {
                syncAck.success();
            }

            AppLogger2.log("config toolong2 request.");
            if (RealmInterface.getInstance().isRealmMode()) {
                RealmConfigManager.getInstance().refresh(null);
            }
        }
    };

    static final class InstanceHolder {
        static RealmConfigSyncHandler instance = new RealmConfigSyncHandler();

        private InstanceHolder() {
        }
    }
}
