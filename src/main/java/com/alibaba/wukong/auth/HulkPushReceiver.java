/*
 * Handles push messages registered under "hulk" as HulkPushModel and routes each contained data
 * item to a sync service by topic. For each item it keeps the last path segment of the topic and
 * rejects unsupported names with a failure ack. It then decodes the data into a SyncPushModel with
 * the codec named by dt, defaulting to "p", and starts the matching sync task. Every item's
 * outcome goes to the same ack callback, so a message with several items can report to it more
 * than once.
 */
package com.alibaba.wukong.auth;

import android.text.TextUtils;

import com.alibaba.wukong.hulk.idl.HulkPushModel;
import com.alibaba.wukong.hulk.idl.PushDataModel;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.sync.SyncParaService;
import com.alibaba.wukong.sync.SyncService;
import com.alibaba.wukong.sync.SyncType;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.List;

import unnamed.AckResponder;
import unnamed.PackCodec;
import unnamed.SyncLogger;

/*
 *  Hulk push handler for wukong
 */
public class HulkPushReceiver extends ReceiverMessageHandler {

    /**
     * Registers under the name "hulk" with HulkPushModel as the model class, which is the type
     * onReceived casts to.
     */
    public HulkPushReceiver() {
        super("hulk", HulkPushModel.class);
    }

    /**
     * Returns the text after the last '/'. "a/b/synca" gives "synca" and "a/" gives "". A topic
     * with no '/' at all, or an empty one, gives null and is later rejected.
     */
    public final String extractTopicName(String topic) {
        if (!TextUtils.isEmpty(topic)) {
            int index = topic.lastIndexOf("/");
            if (index >= 0) {
                return topic.substring(index + 1);
            }
        }

        return null;
    }

    /**
     * Exact, case-sensitive match against six names; this list must stay in step with the switch
     * in dispatchPush.
     */
    public final boolean isSupportedTopic(String topic) {
        if (TextUtils.isEmpty(topic)) {
            return false;
        }
        if (topic.equals("synca") || topic.equals("syncb") || topic.equals("sync") || topic.equals("syncDev")||topic.equals("para")||topic.equals("unitFo")) {
            return true;
        }
        return false;
    }

    @Override
    public void onReceived(Object model, AckCallback messageAckCallback) {
        HulkPushModel hulkModel = (HulkPushModel)model;
        dispatchPush(hulkModel, messageAckCallback);
    }

    public void dispatchPush(HulkPushModel hulkPushModel, AckCallback messageAckCallback) {
        List<PushDataModel> pushDataList = hulkPushModel.pushDataList;
        // Logs before the null check, printing "0" for a missing list.
        SyncLogger.info("SyncService","Receive HulkPushModel list size " + (pushDataList != null ? pushDataList.size() : "0"), "base");
        // A null or empty list returns without acking anything.
        if(hulkPushModel.pushDataList == null || hulkPushModel.pushDataList.isEmpty()){
            return;
        }

        for(PushDataModel dataModel:hulkPushModel.pushDataList){
            // Null items or items without data are skipped without any ack.
            if(dataModel == null || dataModel.data == null){
                continue;
            }

            String codecName = dataModel.dt;
            if(TextUtils.isEmpty(codecName)){
                codecName = "p";
            }

            SyncLogger.info("SyncService","Hulk topic "+dataModel.topic, "base");
            String topicName = extractTopicName(dataModel.topic);
            if(!isSupportedTopic(topicName)) {
                SyncLogger.info("SyncService", "Invalid topic for hulk", "base");
                // Reports failure but keeps processing the remaining items.
                AckResponder.fail(messageAckCallback, " Topic do not support");
                continue;
            }

            SyncPushModel pushModel = null;
            // Codec lookup or decode errors are caught here; they leave pushModel null, which the
            // next check turns into a failure ack.
            try{
                pushModel = (SyncPushModel) PackCodec.codecFor(codecName).cast(dataModel.data, SyncPushModel.class);
            }catch(Exception e){
                e.printStackTrace();
            }

            if(pushModel == null){
                AckResponder.fail(messageAckCallback, "Data cast exception");
                continue;
            }

            // Maps synca, syncb, sync and unitFo to startDownSync with the matching SyncType,
            // syncDev to device sync, and para to SyncParaService. The default is not reached
            // because the topic was already validated.
            switch (topicName) {
                case "synca":
                    SyncService.getInstance().startDownSync(SyncType.SYNC_A, pushModel, messageAckCallback);
                    break;
                case "syncb":
                    SyncService.getInstance().startDownSync(SyncType.SYNC_B, pushModel, messageAckCallback);
                    break;
                case "sync":
                    SyncService.getInstance().startDownSync(SyncType.SYNC, pushModel, messageAckCallback);
                    break;
                case "syncDev":
                    SyncService.getInstance().startDownSyncDevice(pushModel, messageAckCallback);
                    break;
                case "para":
                    SyncParaService.getInstance().startTask(pushModel, messageAckCallback);
                    break;
                case "unitFo":
                    SyncService.getInstance().startDownSync(SyncType.SYNC_UNIT_FO, pushModel, messageAckCallback);
                    break;
                default:
                    break;
            }
        }
    }
}
