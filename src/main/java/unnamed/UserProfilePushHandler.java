/*
 * Handles push notices on a topic the caller supplies. A type-1 notice is decoded to a
 * UserProfileModel and dispatched as event 1002 on EventCenter. A type-2 notice is decoded to a
 * UserProfileChangeModel whose extension is applied to the stored profile extension, which is then
 * saved and followed by the local broadcast "UPDATE_TAGTITLE_STATUS". Other types are ignored.
 * Success is reported after the whole list; a null list or notices field fails with an empty
 * reason. convertBytes2Object decodes in the same way as the promotion handler: WireReader through
 * a LengthLimitedStream, then WireCodec.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileChangeModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.models.dos.idl.NoticeListModel;
import com.alibaba.android.dingtalkbase.models.dos.idl.NoticeModel;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class UserProfilePushHandler extends ReceiverMessageHandler {

    public UserProfilePushHandler(String biz) {
        super(biz, NoticeListModel.class);
    }

    @Override
    public final void onReceived(Object data, AckCallback callBack) {
        NoticeListModel model = (NoticeListModel) data;
        if (model != null && model.noticeModels != null){
            NumberUtils.valueOrDefault(model.pushType, 0);
            for (NoticeModel notice : model.noticeModels){
                if (notice != null && notice.type != null && notice.content != null){
                    switch (notice.type){
                        case 1:
                            // If decoding returns null or another type, no event is sent for this
                            // notice.
                            Object convertObj = notice == null ? null : convertBytes2Object(UserProfileModel.class, notice.content);
                            if(convertObj != null && convertObj instanceof UserProfileModel){
                                UserProfileModel pushModel = (UserProfileModel) convertObj;
                                EventCenter.getInstance().dispatch(1002, pushModel);
                            }
                            break;
                        case 2:
                            Logger.debug("UserHandler", "onReceived: EXTENSION_PUSH_TYPE", new Object[0]);
                            convertObj = notice == null ? null : convertBytes2Object(UserProfileChangeModel.class, notice.content);
                            // A failed decode returns null, which fails this check, so the notice
                            // is dropped silently.
                            if (convertObj instanceof UserProfileChangeModel) {
                                Logger.debug("UserHandler", "onUserExtensionReceived", new Object[0]);
                                UserProfileChangeModel changeModel = (UserProfileChangeModel) convertObj;
                                UserProfileExtensionObject currentInfo = AccountManager2.getInstance().getProfileExtension();
                                // With no stored extension the change is dropped: nothing is saved
                                // and no broadcast is sent.
                                if (currentInfo != null) {
                                    // The raw extension is assigned before processExtension runs
                                    // on the same object, and both happen before the save.
                                    currentInfo.extension = changeModel.extension;
                                    UserProfileExtensionObject.processExtension(changeModel.extension, currentInfo);
                                    AccountManager2.getInstance().saveProfileExtension(currentInfo, currentInfo.uid);
                                    Intent intent = new Intent("UPDATE_TAGTITLE_STATUS");
                                    LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
                                } else {
                                    Logger.debug("UserHandler", "onUserExtensionReceived: convertBytes2Object fail", new Object[0]);
                                }
                            }
                            break;
                    }
                }
            }
            // The return keeps the failure ack below from also running.
            callBack.success();
            return;
        }
        callBack.failed("");
    }

    /**
     * Returns the decoded object, or null on any exception, which is printed; the stream is closed
     * in finally either way.
     */
    private static Object convertBytes2Object(Class<?> cls, byte[] bytes) {
        Object obj = null;
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        try {
            obj = WireCodec.decode(cls, new WireReader(new LengthLimitedStream(inputStream, bytes.length)).read());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return obj;
    }

}
