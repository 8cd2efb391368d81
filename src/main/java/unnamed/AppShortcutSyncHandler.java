/*
 * Receives pushed shortcut-bar results through the stream sync base class and acknowledges them at
 * once. It hands each successful result to the shortcut store and records that result's version as
 * the latest sync time. A holder class supplies the single instance. The exposed listener handles
 * the onTooLong2 case by acknowledging and, only in realm mode, asking the store to refresh.
 */
package unnamed;

import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.rimet.realm.appdock.model.EntShortcutBarJumpAppResult;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncEventListener;

import java.util.List;

/**
 * 处理E应用快捷方式模块数据同步
 *
 */
public final class AppShortcutSyncHandler extends StreamSyncHandler<EntShortcutBarJumpAppResult> {

    private AppShortcutSyncHandler() {
        super(43003, EntShortcutBarJumpAppResult.class);
    }

    public static AppShortcutSyncHandler getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public final void onReceived(List<EntShortcutBarJumpAppResult> data, SyncAck ack) {
        // The ack is sent before any item is processed, so it does not depend on the saves that
        // follow.
        if (ack != null) {
            ack.success();
        }

        AppLogger2.log("receive app sync event.");
        for (EntShortcutBarJumpAppResult result : data) {
            // success is a Boolean that must be non-null and true; null items and unsuccessful
            // results are skipped without stopping the rest of the batch.
            if (result == null || result.success == null || !result.success) {
                continue;
            }
            AppShortcutStore.InstanceHolder.instance.save(null, false, result, null);

            // A missing or unparsable version is recorded as 0.
            DowngradeReporter.saveSyncTime("sync_time_app", NumberUtils.toLong(result.version, 0L));
        }
    }

    public final SyncEventListener syncListener = new SyncEventListener() {

        // Processes no payload here; it only acknowledges and, in realm mode, triggers a full
        // store refresh.
        @Override
        public final void onTooLong2(SyncAck syncAck) {
            if (syncAck != null) {
                syncAck.success();
            }
            if (RealmInterface.getInstance().isRealmMode()) {
                AppShortcutStore.InstanceHolder.instance.refresh();
            }
        }
    };

    /**
     * The instance is created when the holder class is first initialised, which happens on the
     * first getInstance call.
     */
    static final class InstanceHolder {
        static AppShortcutSyncHandler instance = new AppShortcutSyncHandler();

        private InstanceHolder() {
        }
    }

}
