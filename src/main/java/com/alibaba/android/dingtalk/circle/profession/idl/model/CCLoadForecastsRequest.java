package com.alibaba.android.dingtalk.circle.profession.idl.model;

import com.selrovel.idl.FieldId;

/** Asks for the live streams a creator has announced. */
public class CCLoadForecastsRequest {
    @FieldId(1)
    public Long creatorUid;
}
