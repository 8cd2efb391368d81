package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** A live's play urls by resolution, as the server sends them. */
public class ResolutionUrlModel {
    @FieldId(1)
    public String liveUrl1080;
    @FieldId(2)
    public String liveUrl720;
    @FieldId(3)
    public String liveUrl360;
    @FieldId(4)
    public String liveUrl180;
}
