/*
 * Handles device sync for topic "4", type 5051. It does not read the list; it only sends the local
 * broadcast "action_key_upstream_sms_arrive" so that in-process receivers learn an upstream SMS
 * event arrived.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.user.idl.models.UpstreamTokenEventModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;

import java.util.List;

public final class UpstreamSmsHandler extends SyncDataHandler<UpstreamTokenEventModel> {

    public UpstreamSmsHandler() {
        super(SyncType.SYNC_DEVICE, "4", 5051, UpstreamTokenEventModel.class);
    }

    @Override
    public final void onReceived(List<UpstreamTokenEventModel> data, SyncAck syncAck) {
        // The ack comes first, so the sync is acknowledged even when data is null or empty.
        syncAck.success();
        Logger.info("UpstreamSMSHandler has received data");
        Intent binTaskFailIntent = new Intent("action_key_upstream_sms_arrive");
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(binTaskFailIntent);
    }
}
