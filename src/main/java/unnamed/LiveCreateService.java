package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.idl.models.CreateLiveRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.StartLiveReqModel;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveRspObject;
import com.alibaba.android.dingtalk.live.ui.create.CreateLiveInfo;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.wukong.Callback;

/**
 * Creates a uniform live on the live server before the anchor screen opens, in the chat it is
 * shared to first; the live's uuid is kept in its info for the anchor screen.
 */
public final class LiveCreateService {
    /** The anchor's publisher of the live it created (see publishLive, listSharedCids). */
    public LiveCreateService() {
    }

    public static void createLive(final LiveInfoObject liveInfo, CreateLiveInfo createLiveInfo, final Callback<CreateLiveRspModel> callback) {
        StartLiveReqModel req = new StartLiveReqModel();
        req.cid = TextUtils.isEmpty(liveInfo.cid) && !CollectionUtils3.isEmpty(liveInfo.shareToCids) ? liveInfo.shareToCids.get(0) : liveInfo.cid;
        req.title = liveInfo.title;
        req.nickname = liveInfo.nick;
        req.isLandscape = liveInfo.isLandscape;
        req.codeLevel = liveInfo.codeLevel;
        req.recordSeenLevel = liveInfo.recordSeenLevel;
        req.enableLinkMic = liveInfo.enableLinkMic;
        req.enableHevc = liveInfo.enableH265;
        req.linkmicType = liveInfo.linkMicType;
        RpcInvoker.startLive2(req, new Callback<StartLiveRspObject>() {
            @Override
            public void onSuccess(StartLiveRspObject rsp) {
                CreateLiveRspModel model = new CreateLiveRspModel();
                model.liveUuid = rsp == null ? null : rsp.liveUuid;
                liveInfo.liveUuid = model.liveUuid;
                liveInfo.conferenceId = rsp == null ? null : rsp.conferenceId;
                callback.onSuccess(model);
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(StartLiveRspObject rsp, int progress) {
            }
        });
    }

    /** Publishes the created live on the live server: viewers may watch it from now. */
    public void publishLive(LiveInfoObject liveInfo, final Callback callback) {
        com.alibaba.android.dingtalk.live.rpc.models.PublishLiveReqModel req = new com.alibaba.android.dingtalk.live.rpc.models.PublishLiveReqModel();
        req.liveUuid = liveInfo == null ? null : liveInfo.liveUuid;
        LiveRpcUtils.publishLive2(req, callback);
    }

    /**
     * Asks the live server for the chats the live was shared to; once it answers, the chats the
     * anchor shared it to are handed on.
     */
    public void listSharedCids(String liveUuid, final java.util.List<String> shareToCids, final Callback callback) {
        com.alibaba.android.dingtalk.live.idl.models.ListSharedCidsReqModel req = new com.alibaba.android.dingtalk.live.idl.models.ListSharedCidsReqModel();
        req.uuid = liveUuid;
        LiveRpcUtils.listSharedCids2(req, new Callback<com.alibaba.android.dingtalk.live.idl.models.ListSharedCidsRspModel>() {
            @Override
            public void onSuccess(com.alibaba.android.dingtalk.live.idl.models.ListSharedCidsRspModel rsp) {
                if (callback != null) {
                    callback.onSuccess(shareToCids == null ? new java.util.ArrayList<String>() : new java.util.ArrayList<String>(shareToCids));
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(com.alibaba.android.dingtalk.live.idl.models.ListSharedCidsRspModel rsp, int progress) {
            }
        });
    }
}
