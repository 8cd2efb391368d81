/*
 * Acknowledges a batch of pushed EvenWheatBroadCastModel items and converts each one to an
 * EvenWheatBroadCastObject. Each non-null result goes to the listeners held by the shared
 * LiveEventPoster singleton. Delivery runs on the UI thread, with one posted task for each
 * converted item, so listeners see the items in list order.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.idl.models.EvenWheatBroadCastModel;
import com.alibaba.android.dingtalk.live.rpc.model.EvenWheatBroadCastObject;
import com.alibaba.android.dingtalk.live.im.LiveChangeListener;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncParaDataHandler;

import java.util.HashSet;
import java.util.List;

/**
 * 连麦列表推送
 */
public final class EvenWheatBroadcastHandler extends SyncParaDataHandler<EvenWheatBroadCastModel> {

    public EvenWheatBroadcastHandler() {
        // Registers with the sync base class under these two keys, with the model class used to
        // decode the incoming items.
        super("10", 10003, EvenWheatBroadCastModel.class);
    }

    @Override
    public final void onReceived(final List<EvenWheatBroadCastModel> evenWheatBroadCastModels, final SyncAck ack) {
        // The ack goes out before any checks, so an empty batch, or one whose items all fail
        // conversion, is still acknowledged.
        if (ack != null) {
            ack.success();
        }

        if (evenWheatBroadCastModels == null || evenWheatBroadCastModels.isEmpty()) {
            AppLogger.log("live", null, "[SYNC] live linkmic models empty");
            return;
        }

        for (final EvenWheatBroadCastModel model : evenWheatBroadCastModels) {
            final EvenWheatBroadCastObject object = EvenWheatBroadCastObject.fromIdl(model);
            // Items that fromIdl turns into null are dropped without logging.
            if (object != null) {
                final LiveEventPoster poster = LiveEventPoster.getInstance();
                CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (poster.listeners.isEmpty()) {
                            return;
                        }
                        // Iterating a clone lets a listener add or remove listeners inside its
                        // callback without breaking this loop.
                        for (LiveChangeListener listener : (HashSet<LiveChangeListener>) poster.listeners.clone()) {
                            listener.onLinkMicListChange(object);
                        }
                    }
                });
            }
        }
    }
}
