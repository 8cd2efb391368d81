package com.alibaba.android.dingtalk.live.idl.models;

import com.selrovel.idl.FieldId;

/** The words typed so far into a chat's replay search, for the records' suggestions. */
public class SearchLiveRecordsSuggestReqModel {
    @FieldId(1)
    public String cid;
    @FieldId(2)
    public String keyword;
}
