package com.alibaba.android.dingtalk.live.rpc.model;

import com.selrovel.idl.FieldId;

/** Asks to join the group a live is shown in. */
public class JoinGroupReqModel {
    @FieldId(1)
    public String cid;
    @FieldId(2)
    public String liveUuid;

    public JoinGroupReqModel() {
    }

    public JoinGroupReqModel(String cid, String liveUuid) {
        this.cid = cid;
        this.liveUuid = liveUuid;
    }
}
