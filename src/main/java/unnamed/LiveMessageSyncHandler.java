/*
 * Acknowledges wrapper-model pushes. For each item with a non-null byte payload, it posts a
 * UI-thread task that passes the raw bytes to every registered LiveChangeListener through
 * onLinkMicDataChange. Null wrappers and wrappers without data are skipped, and so is every
 * payload while DynamicSoLoader reports that its libraries are not loaded.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.im.LiveChangeListener;
import com.alibaba.android.dingtalk.live.im.idl.MessageWrapperModel;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncParaDataHandler;

import java.util.HashSet;
import java.util.List;

public final class LiveMessageSyncHandler extends SyncParaDataHandler<MessageWrapperModel> {

    LiveMessageSyncHandler() {
        super("10", 10001, MessageWrapperModel.class);
    }

    @Override
    public final void onReceived(List<MessageWrapperModel> messageModels, SyncAck ack) {
        if (ack != null) {
            ack.success();
        }
        if (messageModels == null || messageModels.isEmpty()) {
            AppLogger.log("live", null, "[SYNC] live models empty");
            return;
        }

        for (MessageWrapperModel wrapperModel : messageModels) {
            if (wrapperModel == null) {
                continue;
            }

            // Fetched per item. getInstance returns the same singleton each time, so every task
            // sees the same listener set.
            final LiveEventPoster poster = LiveEventPoster.getInstance();
            if (wrapperModel.data != null) {
                final byte[] data = wrapperModel.data;
                // The check runs per item, so a batch of three payloads arriving while
                // areSoLoaded() is false drops all three and shows the toast three times.
                if (!DynamicSoLoader.areSoLoaded()) {
                    LogHelper.logLive("[onLinkMicDataChange] so is not ready");
                    ToastUtils.showToast(R.string.unknown_error);
                    continue;
                }
                CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (poster.listeners.isEmpty()) {
                            return;
                        }
                        // Cloning the set lets a listener unregister itself while handling the
                        // data.
                        for (LiveChangeListener listener : (HashSet<LiveChangeListener>) poster.listeners.clone()) {
                            listener.onLinkMicDataChange(data);
                        }
                    }
                });
            }
        }
    }
}
