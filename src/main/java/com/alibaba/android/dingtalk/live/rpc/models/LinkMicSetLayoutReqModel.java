package com.alibaba.android.dingtalk.live.rpc.models;

import com.selrovel.idl.FieldId;

/** Sets the layout (json) of a stream of the conference behind a live. */
public class LinkMicSetLayoutReqModel {
    @FieldId(1)
    public String conferenceId;
    @FieldId(2)
    public String uuid;
    @FieldId(3)
    public String cid;
    @FieldId(4)
    public String streamId;
    @FieldId(5)
    public String layoutConfig;
}
