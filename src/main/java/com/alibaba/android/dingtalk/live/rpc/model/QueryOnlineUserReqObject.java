package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.QueryOnlineUserReqModel;

/** Looks for a live's online viewers by a word of their name. */
public class QueryOnlineUserReqObject {
    public String cid;
    public String uuid;
    public String word;

    /** Its IDL form; null for null. */
    public static QueryOnlineUserReqModel toIdl(QueryOnlineUserReqObject object) {
        if (object == null) {
            return null;
        }
        QueryOnlineUserReqModel model = new QueryOnlineUserReqModel();
        model.uuid = object.uuid;
        model.cid = object.cid;
        model.word = object.word;
        return model;
    }
}
