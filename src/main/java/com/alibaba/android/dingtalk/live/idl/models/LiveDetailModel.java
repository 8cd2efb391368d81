package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** A live and its HLS address. */
public class LiveDetailModel {
    @FieldId(1)
    public LiveInfoModel liveInfo;
    @FieldId(2)
    public String hls;
}
