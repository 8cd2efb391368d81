/*
 * Declares the asynchronous server calls of a live conference, each reporting its result through a
 * DDCallback. Most calls take a ConfParams bundle of cid, uuid and confId. The nested isInvalid
 * check lets implementations reject an incomplete bundle and trace its identifiers before sending.
 * Member commands and mute changes take prebuilt request models instead, and createLive takes its
 * own parameter object.
 */
package com.alibaba.android.mcslive.rpc;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.rpc.models.ChangeLayoutTypeRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.CommandMembersReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.CommandMembersRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.GetConfTokenRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.GetNewestConfInfoRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.JoinConfFailRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.JoinConfRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.LeaveConfRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.LinkMicSetLayoutRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.MixStreamRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.PushLiveStreamRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.SetMuteReqModel;
import com.alibaba.android.dingtalk.live.rpc.models.SetMuteRspModel;
import com.alibaba.android.dingtalk.live.rpc.models.SetScreenShareStatusRspModel;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveRspObject;
import com.alibaba.android.mcslive.LiveEngine;
import com.alibaba.android.mcslive.data.LiveInfo;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.List;

import unnamed.CreateLiveParams;

public interface IRpc {

    /**
     * Immutable identifiers for one conference; any field may be null or empty, so callers
     * validate the bundle with isInvalid.
     */
    final class ConfParams {
        public final String cid;
        public final String uuid;
        public final String confId;

        public ConfParams(String cid, String uuid, String confId) {
            this.cid = cid;
            this.uuid = uuid;
            this.confId = confId;
        }

        /**
         * Returns true only when uuid is empty; an empty cid is logged but does not fail the
         * check. The method name serves only as a log prefix.
         */
        public final boolean checkIdentity(String method) {
            if (TextUtils.isEmpty(cid)) {
                LiveEngine.traceLog("[mcs] ", method, " cid empty");
            }
            if (TextUtils.isEmpty(uuid)) {
                LiveEngine.traceLog("[mcs] ", method, " uuid empty");
                return true;
            }
            return false;
        }

        /**
         * Checks run in order: null bundle, then identity, then confId, stopping at the first
         * failure. Example: cid empty, uuid and confId set logs the cid message, then the full
         * identifiers, and returns false. A true result means the call should be abandoned.
         */
        public static boolean isInvalid(ConfParams params, String method) {
            if (params == null) {
                LiveEngine.traceLog("[mcs] ", method, " params = null");
                return true;
            }

            if (params.checkIdentity(method)) {
                return true;
            }

            if (TextUtils.isEmpty(params.confId)) {
                LiveEngine.traceLog("[mcs] ", method, " confId empty");
                return true;
            }

            // All three identifiers are logged only after every check passes.
            LiveEngine.traceLog("[mcs] ", method, " cid = ", params.cid, ", uuid = ", params.uuid, ", confId = ", params.confId);
            return false;
        }
    }

    void getConfToken(ConfParams params, DDCallback<GetConfTokenRspModel> callback);

    void pushStream(ConfParams params, String role, String streamId, DDCallback<PushLiveStreamRspModel> callback);

    void mixStream(ConfParams params, String layout, DDCallback<MixStreamRspModel> callback);

    void setLayout(ConfParams params, String layout, String layoutExtend, DDCallback<LinkMicSetLayoutRspModel> callback);

    void joinConf(ConfParams params, String sessionId, DDCallback<JoinConfRspModel> callback);

    /**
     * Same as the other joinConf, with a stream ID also passed.
     */
    void joinConf(ConfParams params, String sessionId, String streamID, DDCallback<JoinConfRspModel> callback);

    void leaveConf(ConfParams params, String reason, DDCallback<LeaveConfRspModel> callback);

    void joinConfFail(ConfParams params, int failCode, DDCallback<JoinConfFailRspModel> callback);

    void getNewestConfInfo(ConfParams params, DDCallback<GetNewestConfInfoRspModel> callback);

    /**
     * Takes a prebuilt request model rather than ConfParams, so there is no ConfParams bundle for
     * isInvalid to check.
     */
    void commandMembers(CommandMembersReqModel request, DDCallback<CommandMembersRspModel> callback);

    void setMute(SetMuteReqModel request, DDCallback<SetMuteRspModel> callback);

    void changeLayoutType(ConfParams params, LiveInfo.LayoutType type, String reason, List<String> urls, DDCallback<ChangeLayoutTypeRspModel> callback);

    void setScreenShareStatus(ConfParams params, boolean isScreenSharing, DDCallback<SetScreenShareStatusRspModel> callback);

    void createLive(CreateLiveParams params , DDCallback<StartLiveRspObject> callback);
}
