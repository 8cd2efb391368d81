/*
 * Receives interaction-topic push batches from the sync channel and acknowledges them at once. On
 * a worker thread it flattens each model's data list into PowerMessage objects. It then hands them
 * to PowerMessageController.processMessages for de-duplication and dispatch.
 */
package unnamed;

import com.alibaba.android.avbase.idl.model.InteractionTopicPushModel;
import com.alibaba.android.avbase.idl.model.LivePushMessageModel;
import com.alibaba.android.avbase.powermsg.msg.PowerMessage;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncParaDataHandler;

import java.util.ArrayList;
import java.util.List;

public final class InteractSyncHandler extends SyncParaDataHandler<InteractionTopicPushModel> {
    private final PowerMessageController controller;

    public InteractSyncHandler(PowerMessageController controller) {
        // Registers for the "live.interact" topic with the value 85000 and the model class used to
        // decode payloads.
        super("live.interact", 85000, InteractionTopicPushModel.class);
        this.controller = controller;
    }

    @Override
    public final void onReceived(final List<InteractionTopicPushModel> models, SyncAck ack) {
        // The ack is sent before any processing, so the batch counts as delivered even when the
        // controller is null or conversion later fails.
        if (ack != null) {
            ack.success();
        }
        if (this.controller == null) {
            return;
        }
        // Conversion runs off the calling thread; processMessages guards its shared maps with a
        // lock, so this thread may overlap calls from onSyncMessages.
        ActivityUtils2.newThread("InteractSyncHandler", 2).start(new Runnable() {
            @Override
            public final void run() {
                PowerMessageController controller = InteractSyncHandler.this.controller;
                List<InteractionTopicPushModel> receivedModels = models;
                // A null or empty batch posts nothing; null models and null entries in a model's
                // data are skipped.
                if (receivedModels != null && !receivedModels.isEmpty()) {
                    List<PowerMessage> messages = new ArrayList<>();
                    for (InteractionTopicPushModel model : receivedModels) {
                        if (model != null) {
                            for (LivePushMessageModel pmModel : model.data) {
                                if (pmModel != null) {
                                    PowerMessage pm = new PowerMessage();
                                    pm.messageId = pmModel.messageId;
                                    pm.topic = pmModel.topic;
                                    pm.userId = pmModel.userId;
                                    // subtype maps to type and domain maps to from; the raw
                                    // dataBytes become the message data.
                                    pm.type = pmModel.subtype;
                                    pm.from = pmModel.domain;
                                    pm.timestamp = pmModel.sendTime;
                                    pm.data = pmModel.dataBytes;
                                    messages.add(pm);
                                }
                            }
                        }
                    }
                    // The whole batch is handed over in one call, so duplicates inside it are
                    // filtered too.
                    controller.processMessages(messages);
                }
            }
        });
    }
}
