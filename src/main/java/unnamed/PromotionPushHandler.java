/*
 * Receives "biz/promotion" pushes carrying a NoticeListModel and, in a task started through
 * Aether, turns each type-1 notice into a PromotionObject and dispatches event 1005 with the
 * list's push type. convertBytes2Object does the decoding: it reads the notice bytes with
 * WireReader through a LengthLimitedStream and decodes them with WireCodec. If the list or its
 * notices field is null, no task is started and the ack callback is not called; otherwise success
 * is reported once, after the last notice.
 */
package unnamed;

import com.alibaba.aether.api.Aether;
import com.alibaba.android.dingtalk.userbase.idl.PromotionModel;
import com.alibaba.android.dingtalk.userbase.model.PromotionObject;
import com.alibaba.android.dingtalkbase.models.dos.idl.NoticeListModel;
import com.alibaba.android.dingtalkbase.models.dos.idl.NoticeModel;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class PromotionPushHandler extends ReceiverMessageHandler {

    public PromotionPushHandler() {
        super("biz/promotion", NoticeListModel.class);
    }

    @Override
    public final void onReceived(Object data, AckCallback callBack) {
        final NoticeListModel model = (NoticeListModel) data;
        if (model != null && model.noticeModels != null){
            Aether.a().b().start(new Runnable(){

                @Override
                public void run() {
                    for (NoticeModel notice : model.noticeModels){
                        if (notice != null && notice.type != null && notice.content != null){
                            if (notice.type == 1){
                                // The push type belongs to the list, not the notice, so every
                                // notice in one list is dispatched with the same value; null
                                // becomes 0.
                                int pushType = NumberUtils.valueOrDefault(model.pushType, 0);
                                PromotionObject pushModel = null;
                                Object convertObj = notice != null ? convertBytes2Object(PromotionModel.class, notice.content) : null;
                                if (convertObj != null && convertObj instanceof PromotionModel){
                                    pushModel = PromotionObject.fromIDLModel((PromotionModel) convertObj);
                                }
                                // When decoding fails, pushModel stays null and event 1005 is
                                // still dispatched, so listeners can receive a null payload.
                                EventListeners.getInstance().dispatch(1005, pushModel, pushType);
                            }
                        }
                    }
                    callBack.success();
                }

            });
        }
    }

	/**
	 * Returns the decoded object, or null if reading or decoding throws; the exception is printed
	 * and not rethrown.
	 */
	static Object convertBytes2Object(Class<?> cls, byte[] bytes) {
		Object obj = null;
		ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);

		try {
			// The stream is limited to the array's length, so the reader cannot read past the
			// notice content.
			obj = WireCodec.decode(cls, new WireReader(new LengthLimitedStream(inputStream, bytes.length)).read());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing runs whether decoding succeeded or not.
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return obj;
	}

}
