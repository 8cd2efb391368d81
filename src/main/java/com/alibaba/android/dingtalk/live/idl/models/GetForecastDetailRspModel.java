package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** A forecast live. */
public class GetForecastDetailRspModel {
    @FieldId(1)
    public LiveInfoModel liveInfo;
    @FieldId(2)
    public OpenLiveDetailModel openLiveDetailModel;
    @FieldId(3)
    public CommerceAbility commerceAbility;
}
