/*
 * Receives UndoModel batches from the SYNC_A sync stream with topic "13" and passes only the last
 * model of each batch to OATodoManager. A single instance is created lazily and kept in a static
 * field. Its constructor also adds a listener for the stream's too-long event, which acknowledges
 * the event, counts it and tells OATodoManager. A remote switch decides whether a batch is
 * acknowledged before or after processing.
 */
package unnamed;

import com.alibaba.android.rimet.biz.idl.model.UndoModel;
import com.alibaba.android.rimet.syncadapter.OATodoManager;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncEventListener;
import com.alibaba.wukong.sync.SyncService;
import com.alibaba.wukong.sync.SyncType;

import java.util.List;

/**
 * A SyncHandler to synchronize UndoModel data from server.
 */
public final class UndoModelSyncHandler extends SyncDataHandler<UndoModel> {

    private static volatile UndoModelSyncHandler instance = null;
    private SyncEventListener listener;

    /**
     * Method for client ensure the object inited
     */
    public synchronized static void ensureInitialized() {
        if (null == instance) {
            instance = new UndoModelSyncHandler();
        }
    }

    private UndoModelSyncHandler() {
        super(SyncType.SYNC_A, "13", 13000, UndoModel.class);
        if(null == listener){
            listener = new SyncEventListener() {
                @Override
                public void onTooLong2(SyncAck ackHandler) {
                    if(ackHandler != null){
                        ackHandler.success();
                    }
                    TrackerManager.getTracker().commitCountEvent("oa", "oa_undo_model_toolong2", 1.0d);
                    OATodoManager.getInstance().onUndoTooLong();
                }
            };
            SyncService.getInstance().addStreamEventListener(SyncType.SYNC_A, "13", listener);
        }
    }
    @Override
    public final void onReceived(List<UndoModel> models, SyncAck ackHandler) {
        LogTrace logTrace = null;
        try {
            // With the switch off, the batch is acknowledged up front. With it on (the default),
            // the ack comes only after the model has been handed over, and an exception before
            // that point leaves the batch unacknowledged.
            boolean modelDealSwitch = MainModuleInterface.getInstance().getBoolean("general", "worktab_undo_reddot_4710x", true);
            logTrace = SyncLogger.start("[SYNC] UndoModel", "im");
            if (!modelDealSwitch && ackHandler != null) {
                ackHandler.success();
            }

            if (models != null && models.size() > 0) {
                AppLogger.log("oa", "onReceived", "UndoModel list, size:" + models.size());
                // Only the last element is converted; earlier models in the same batch are counted
                // in the log but not delivered.
                OATodoManager.getInstance().onUndoArrived(OATodoUndoObject.fromModel(models.get(models.size() - 1)));
            } else {
                logTrace.info("[SYNC] models empty");
            }

            if (modelDealSwitch && ackHandler != null) {
                ackHandler.success();
                AppLogger.log("oa", "onReceived", "[SYNC] UndoModel compeleted");
            }
        } catch (Exception e) {
            AppLogger.log("oa", "onReceived exception:", CommonUtils.getStackMsg(e));

        } finally {
            // The trace is ended even after an exception. logTrace is still null here if reading
            // the switch threw.
            SyncLogger.end(logTrace);
        }

    }
}
