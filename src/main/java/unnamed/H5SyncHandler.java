/*
 * Receives batches of H5SyncEventModel from the sync service and republishes each event, with its
 * jsonData parsed into a JSONObject, on the unique channel looked up for the event's namespace.
 */
package unnamed;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.idl.model.H5SyncEventModel;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncParaDataHandler;

import java.util.List;

public final class H5SyncHandler extends SyncParaDataHandler<H5SyncEventModel> {

    public H5SyncHandler() {
        super("24", 24000, H5SyncEventModel.class);
    }

    @Override
    public final void onReceived(List<H5SyncEventModel> messageList, SyncAck ack) {
        LightAppWarmer.warmUp();

        // The batch is acknowledged before any event is handled, and empty or null batches are
        // acknowledged as well.
        ack.success();
        if (messageList == null || messageList.isEmpty()) {
            AppLogger.log("lightapp", "H5SyncHandler", "h5 sync received and list is empty");
            return;
        }

        AppLogger.log("lightapp", "H5SyncHandler", StringUtils.join(new String[]{"h5 sync received and list size  = ", String.valueOf(messageList.size())}));
        // Null entries are skipped, and the remaining events are published in list order under
        // their eventName.
        for (H5SyncEventModel syncEventModel : messageList) {
            if (null == syncEventModel) {
                continue;
            }
            IUniqueChannel uniqueChannel = LightAppRuntimeReverseInterface.getInterfaceImpl()
                    .getUniqueChannel(syncEventModel.namespace);
            JSONObject resultJson = FastJsonUtils.parseObject(syncEventModel.jsonData);
            uniqueChannel.publish(syncEventModel.eventName, false, resultJson);
        }
    }
}
