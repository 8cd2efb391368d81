package com.alibaba.android.dingtalk.live.rpc.model;

import com.alibaba.android.dingtalk.live.idl.models.GetOfflineListReqModel;
import com.alibaba.android.dingtalk.live.idl.models.GetOnlineListReqModel;

/** Asks for a page of a live's members (online or offline): which live, and which page of what size. */
public class GetMemberListReqObject {
    public String cid;
    public String uuid;
    public int pageNum;
    public int pageSize;

    /** The online list's IDL form; null for null. */
    public static GetOnlineListReqModel toOnlineIdl(GetMemberListReqObject object) {
        if (object == null) {
            return null;
        }
        GetOnlineListReqModel model = new GetOnlineListReqModel();
        model.uuid = object.uuid;
        model.cid = object.cid;
        model.pageNum = object.pageNum;
        model.pageSize = object.pageSize;
        return model;
    }

    /** The offline list's IDL form; null for null. */
    public static GetOfflineListReqModel toOfflineIdl(GetMemberListReqObject object) {
        if (object == null) {
            return null;
        }
        GetOfflineListReqModel model = new GetOfflineListReqModel();
        model.uuid = object.uuid;
        model.cid = object.cid;
        model.pageNum = object.pageNum;
        model.pageSize = object.pageSize;
        return model;
    }
}
