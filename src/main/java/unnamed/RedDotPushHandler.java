/*
 * Handles "biz/reddot" pushes on the calling thread. Each type-1 notice is unpacked with
 * PackCodec.of("p") into a RedDotModel, wrapped as a RedDotObject and dispatched as event 1007
 * with the list's push type. A null list or notices field fails the ack with an empty reason.
 * Otherwise success is reported after every notice has been handled, including notices that could
 * not be decoded.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.RedDotModel;
import com.alibaba.android.dingtalk.userbase.model.RedDotObject;
import com.alibaba.android.dingtalkbase.models.dos.idl.NoticeListModel;
import com.alibaba.android.dingtalkbase.models.dos.idl.NoticeModel;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

public class RedDotPushHandler extends ReceiverMessageHandler {

    private static final String TAG = RedDotPushHandler.class.getSimpleName();

    public RedDotPushHandler() {
        super("biz/reddot", NoticeListModel.class);
    }

    @Override
    public void onReceived(Object data, AckCallback callBack) {
        final NoticeListModel model = (NoticeListModel) data;
        if (model == null || model.noticeModels == null) {
            Logger.debug(TAG, "model nil", new Object[0]);
            callBack.failed("");
            return;
        }

        for (NoticeModel notice : model.noticeModels){
            // A notice missing its type or content is skipped without logging.
            if (notice == null || notice.type == null || notice.content == null) {
                continue;
            }

            // Only type 1 is handled; pushType is read from the list, and null becomes 0.
            if (notice.type == 1) {
                //unpack
                int pushType = NumberUtils.valueOrDefault(model.pushType,
                        0);
                RedDotObject pushModel = null;
                Object convertObj = null;
                if (notice != null) {
                    try {
                        // A decode exception is logged and swallowed, leaving convertObj null.
                        convertObj = PackCodec.of("p").cast(notice.content, RedDotModel.class);
                    } catch (Exception e) {
                        Logger.debug(TAG, "cast err", new Object[0]);
                        e.printStackTrace();
                    }
                }
                // When decoding fails, pushModel stays null and event 1007 is still dispatched
                // with a null payload.
                if (convertObj != null && convertObj instanceof RedDotModel){
                    pushModel = RedDotObject.fromIDLModel((RedDotModel) convertObj);
                    Logger.debug(TAG, "model data %d %s %d"
                            , pushModel.type, pushModel.message, pushModel.version);
                }

                //dispatch
                PhoneStatusListeners.getInstance().eventCenter
                        .dispatch(1007, pushModel, pushType);
            }
        }

        callBack.success();
    }
}
