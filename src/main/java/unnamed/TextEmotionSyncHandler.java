/*
 * Sync handler for text-emotion pushes. Each batch stores the modifiedAt value of its first model
 * in preferences as the text-emotion version. An ack is sent for every batch, including empty and
 * failing ones.
 */
package unnamed;

import com.alibaba.android.dingtalkim.topic.model.TextEmotionSyncPushModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncType;

import java.util.List;

public final class TextEmotionSyncHandler extends SyncDataHandler<TextEmotionSyncPushModel> {

    public TextEmotionSyncHandler() {
        // Registers for SYNC_A pushes on the "text.emotion" topic, parsed as
        // TextEmotionSyncPushModel.
        super(SyncType.SYNC_A,
                "text.emotion",
                88000,
                TextEmotionSyncPushModel.class);
    }

    @Override
    public void onReceived(List<TextEmotionSyncPushModel> texts, SyncAck ack) {
        try {
            if (texts == null || texts.isEmpty()) {
                return;
            }

            // Only the first element's modifiedAt is used. The other elements of the batch are
            // ignored.
            long version = texts.get(0).modifiedAt;
            Logger4.log("TextEmotionVersionHandler", "sync version:" + version);
            PreferenceUtils.putLong("sp_text_emotion_version_key", version);
        } catch (Exception e) {
        } finally {
            // Sending the ack in finally means null lists, empty lists and swallowed exceptions
            // are all acknowledged.
            AckResponder.sendAck(ack);
        }
    }
}
