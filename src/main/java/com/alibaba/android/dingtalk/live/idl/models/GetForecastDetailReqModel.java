package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** Asks for a forecast (a live announced ahead). */
public class GetForecastDetailReqModel {
    @FieldId(1)
    public String liveUuid;
}
