package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.StopLiveReqModel;

/** Asks to end a live: which live, who ends it, and the live's kind and origin. */
public class StopLiveReqObject {
    public String cid;
    public String liveUuid;
    public String nickname;
    public int unifyLiveType;
    public int liveFromType;

    /** Its IDL form; null for null. */
    public static StopLiveReqModel toIdl(StopLiveReqObject object) {
        if (object == null) {
            return null;
        }
        StopLiveReqModel model = new StopLiveReqModel();
        model.cid = object.cid;
        model.liveUuid = object.liveUuid;
        model.nickname = object.nickname;
        model.unifyLiveType = object.unifyLiveType;
        model.liveFromType = object.liveFromType;
        return model;
    }
}
