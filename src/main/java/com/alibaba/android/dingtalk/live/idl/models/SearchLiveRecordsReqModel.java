package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** A search of recorded lives by words. */
public class SearchLiveRecordsReqModel {
    @FieldId(1)
    public String keyword;
    @FieldId(2)
    public Integer index;
    @FieldId(3)
    public Integer count;
}
