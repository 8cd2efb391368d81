/*
 * Handles server pushes of notice lists that carry HPM app commands. Each notice's byte content is
 * decoded into an HPMUpdatePushModel. Type 2 removes local apps, either every app known to
 * HpmAccessor or only the listed ids, and type 3 uploads app info through AlarmManager. The push
 * is acknowledged as a success only when the whole list is processed without an exception; a null
 * list or any throw ends in the failure callback.
 */
package unnamed;

import android.util.Log;

import com.alibaba.android.dingtalkbase.models.dos.idl.NoticeListModel;
import com.alibaba.android.dingtalkbase.models.dos.idl.NoticeModel;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.lightapp.runtime.hpm.HpmAccessor;
import com.alibaba.lightapp.runtime.idl.model.HPMUpdatePushModel;
import com.alibaba.lightapp.runtime.monitor.AlarmManager;
import com.alipay.android.h5appmanager.H5AppManager;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Set;

/**
 * 服务端hpm推送
 */
public class HpmPushHandler extends ReceiverMessageHandler {
    private static final String LOG_TAG = HpmPushHandler.class.getSimpleName();

    public HpmPushHandler(String type) {
        super(type, NoticeListModel.class);
    }

    @Override
    public void onReceived(Object object, AckCallback callback) {
        NoticeListModel noticeListModel = (NoticeListModel) object;
        if (noticeListModel != null && noticeListModel.noticeModels != null) {
            try {
                AppLogger.log("lightapp", LOG_TAG, StringUtils.join(new String[]{"onHpmPushHandlerReceived ", noticeListModel.noticeModels.toString()}));
                for (NoticeModel noticeModel : noticeListModel.noticeModels) {
                    // Notices without a type or content are skipped, and content that fails to
                    // decode and types other than 2 and 3 are passed over as well.
                    if (noticeModel == null || noticeModel.type == null || noticeModel.content == null) {
                        continue;
                    }
                    Object hpmUpdatePushModelObj = deserialize(HPMUpdatePushModel.class, noticeModel.content);
                    if (hpmUpdatePushModelObj != null) {
                        HPMUpdatePushModel hpmUpdatePushModel = (HPMUpdatePushModel) hpmUpdatePushModelObj;
                        // type is a boxed value that the switch unboxes, which is why it was
                        // checked for null above.
                        switch (noticeModel.type) {
                            case 2: // remove local hpm apps
                                if (hpmUpdatePushModel != null) {
                                    List<String> appIds = hpmUpdatePushModel.appIds;
                                    // The all flag chooses between clearing every app in
                                    // HpmAccessor's map and deleting only the listed ids; when all
                                    // is set, appIds is ignored.
                                    boolean needUpload = hpmUpdatePushModel.all;
                                    if (needUpload) {
                                        HpmAccessor hpmAccessor = HpmAccessor.getInstance();
                                        Set<String> tmpAHpmInfoMap = hpmAccessor.hpmInfoMap.keySet();
                                        if (tmpAHpmInfoMap != null && tmpAHpmInfoMap.size() != 0) {
                                            // With all set, each app is removed through
                                            // H5AppManager.removeLocalApp, not through
                                            // HpmAccessor.deleteHpmApp.
                                            for (String appId : hpmAccessor.hpmInfoMap.keySet()) {
                                                H5AppManager.getInstance().removeLocalApp(appId);
                                            }
                                        }
                                    } else if (appIds != null && appIds.size() > 0) {
                                        for (String appId : appIds) {
                                            // Each listed id is deleted through HpmAccessor, and
                                            // the boolean result is logged at error level whether
                                            // or not the deletion succeeded.
                                            boolean delres = HpmAccessor.getInstance().deleteHpmApp(appId); // 删除
                                            Log.e(LOG_TAG, "deleteHpmApp: " + delres + ";appId===" + appId);
                                        }
                                    }
                                    // This runs whichever branch was taken, including when neither
                                    // ran because all is false and the id list is empty.
                                    AppLogger.log("lightapp", LOG_TAG,
                                            StringUtils.join(new String[]{"bizType:",  String.valueOf(hpmUpdatePushModel.bizType),
                                                    " all:",  String.valueOf(hpmUpdatePushModel.all),
                                                    " appIds:", appIds != null ? appIds.toString() : ""}));
                                }
                                break;
                            case 3: // upload hpm app info
                                uploadHpmInfo(hpmUpdatePushModel);
                                break;
                        }
                    }
                }
                // Success is reported only when every notice was handled without throwing; the
                // return skips the failure path below.
                callback.success();
                return;
            } catch (Throwable t) {
                // The exception is logged with its stack and falls through to the failure
                // callback, and notices handled before the throw keep their effects.
                AppLogger.log("lightapp", LOG_TAG, CommonUtils.getStackMsg(t));
            }
        }

        AppLogger.log("lightapp", LOG_TAG, "onHpmPushHandlerReceived handle failed!");
        callback.failed("");
    }

    /**
     * Builds the upload string by joining per-app JSON with no separator. With all set, it uses
     * H5AppManager.queryInfo for every app in HpmAccessor's map, or an empty string when the map
     * is empty. Otherwise it uses HpmAccessor.queryHpmInfo for each listed id. When all is false
     * and no ids are given, null is uploaded.
     */
    private static void uploadHpmInfo(HPMUpdatePushModel hpmUpdatePushModel) {
        if (hpmUpdatePushModel == null) {
            return;
        }
        List<String> appIds = hpmUpdatePushModel.appIds;
        boolean needUpload = hpmUpdatePushModel.all;
        String json = null;
        if (needUpload) {
            Set<String> tmpAHpmInfoMap = HpmAccessor.getInstance().hpmInfoMap.keySet();
            if (tmpAHpmInfoMap == null || tmpAHpmInfoMap.size() == 0) {
                json = "";
            } else {
                DDStringBuilder allJson = DDStringBuilderProxy.getDDStringBuilder();
                for (String appId : tmpAHpmInfoMap) {
                    String appJson = H5AppManager.getInstance().queryInfo(appId);
                    allJson.append(appJson);
                }
                json = allJson.toString();
            }
        } else if (appIds == null || appIds.size() <= 0) {
            // do nothing
        } else {
            DDStringBuilder allJson = DDStringBuilderProxy.getDDStringBuilder();
            for (String appId : appIds) {
                allJson.append(HpmAccessor.getInstance().queryHpmInfo(appId));
            }
            json = allJson.toString();
        }
        AlarmManager.getInstance().hpmUpload(json);
    }

    /**
     * Decodes the bytes into an instance of classType through WireReader and WireCodec, with the
     * stream limited to the array's length. Every exception is printed and swallowed, so a decode
     * failure returns null, which onReceived treats as a notice to skip. The stream is closed in
     * the finally block.
     */
    private static Object deserialize(Class<?> classType, byte[] content) {
        ByteArrayInputStream stream = new ByteArrayInputStream(content);
        Object obj = null;
        try {
            obj = WireCodec.decode(classType, new WireReader(new LengthLimitedStream(stream, content.length)).read());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }
}
