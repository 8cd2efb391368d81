/*
 * Receives clear-notice sync models, converts each to an SNClearObject and sends the non-null ones
 * on a local broadcast whose action and extra key are the same string. Models that fail conversion
 * are dropped, and if none remain nothing is broadcast. The sync is acknowledged as successful on
 * every path, including empty input.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNClearModel;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNClearObject;
import com.alibaba.android.dingtalk.feedscore.push.CirclePushReceiverInterface;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;

import java.util.ArrayList;
import java.util.List;

/**
 * 接收清除通知的同步数据，并通过本地广播分发
 */
public final class ClearNoticeSyncHandler extends SyncDataHandler<SNClearModel> implements CirclePushReceiverInterface {
    public ClearNoticeSyncHandler() {
        super(SyncType.SYNC_A, "11", 11101, SNClearModel.class);
    }

    @Override
    public void onReceived(List<SNClearModel> list, SyncAck syncAck) {
        // Declared outside the try so the finally block can end the trace.
        LogTrace sync0 = null;
        try {
            sync0 = SyncLogger.start("[SYNC] follow", "im");
            if (null == list || list.isEmpty()) {
                sync0.log("[SYNC] models empty");
                return;
            }

            List<SNClearObject> objects = new ArrayList<>(list.size());
            for (SNClearModel model : list) {
                // fromIdl can yield null, and such models are skipped.
                SNClearObject object = SNClearObject.fromIdl(model);
                if (object != null) {
                    objects.add(object);
                }
            }

            if (ListUtils2.isEmpty(objects)) {
                TaskLogger.log("notice empty");
                return;
            }

            // Broadcast
            ArrayList<SNClearObject> arrayList = new ArrayList<>(objects);
            Intent intent = new Intent("circle_on_receive_clear_notice_v2");
            // Copied into an ArrayList so it goes in as a Serializable extra; a List-typed value
            // would not match that overload.
            intent.putExtra("circle_on_receive_clear_notice_v2", arrayList);
            LocalBroadcastManager.getInstance(AppContextHolder2.getContext()).sendBroadcast(intent);

        } finally {
            // Runs on every path, so the sync is acked even when nothing is broadcast or an
            // exception is thrown.
            syncAck.success();
            SyncLogger.end(sync0);
        }
    }
}
